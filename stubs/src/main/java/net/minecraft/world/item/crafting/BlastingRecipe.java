// Stand-in for Minecraft's BlastingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

public class BlastingRecipe extends AbstractCookingRecipe {
	public BlastingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) { super(input, result, experience, cookingTime); }
	@Override public RecipeType<BlastingRecipe> getType() { return RecipeType.BLASTING; }
}
