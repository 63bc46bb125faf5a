// Stand-in for Minecraft's SingleItemRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class SingleItemRecipe implements Recipe<SingleRecipeInput> {
	private final Ingredient input;
	private final ItemStackTemplate result;

	protected SingleItemRecipe(Ingredient input, ItemStackTemplate result) { this.input = input; this.result = result; }
	public Ingredient input() { return input; }
	public ItemStackTemplate result() { return result; }
	@Override public boolean matches(SingleRecipeInput recipeInput, Level level) { return input.test(recipeInput.item()); }
	@Override public ItemStack assemble(SingleRecipeInput recipeInput) { return result.create(); }
	@Override public PlacementInfo placementInfo() { return PlacementInfo.create(input); }
}
