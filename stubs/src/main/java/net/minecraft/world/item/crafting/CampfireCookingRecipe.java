// Stand-in for Minecraft's CampfireCookingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

public class CampfireCookingRecipe extends AbstractCookingRecipe {
	public CampfireCookingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) { super(input, result, experience, cookingTime); }
	@Override public RecipeType<CampfireCookingRecipe> getType() { return RecipeType.CAMPFIRE_COOKING; }
}
