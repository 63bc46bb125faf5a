// Stand-in for Minecraft's SmeltingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

public class SmeltingRecipe extends AbstractCookingRecipe {
	public SmeltingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) { super(input, result, experience, cookingTime); }
	@Override public RecipeType<SmeltingRecipe> getType() { return RecipeType.SMELTING; }
}
