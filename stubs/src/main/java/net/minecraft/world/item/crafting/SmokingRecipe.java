// Stand-in for Minecraft's SmokingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

public class SmokingRecipe extends AbstractCookingRecipe {
	public SmokingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) { super(input, result, experience, cookingTime); }
	@Override public RecipeType<SmokingRecipe> getType() { return RecipeType.SMOKING; }
}
