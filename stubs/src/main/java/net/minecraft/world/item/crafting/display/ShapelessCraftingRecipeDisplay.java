// Stand-in for net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result) implements RecipeDisplay {}
