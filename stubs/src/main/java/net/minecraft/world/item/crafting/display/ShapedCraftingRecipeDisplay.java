// Stand-in for Minecraft's ShapedCraftingRecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result) implements RecipeDisplay {}
