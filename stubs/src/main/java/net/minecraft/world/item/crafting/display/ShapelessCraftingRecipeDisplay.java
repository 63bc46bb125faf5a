// Stand-in for Minecraft's ShapelessCraftingRecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result) implements RecipeDisplay {}
