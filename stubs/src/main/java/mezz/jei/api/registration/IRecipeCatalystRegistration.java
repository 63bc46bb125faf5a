// Stand-in for JEI's IRecipeCatalystRegistration, plain, for this mod's calls.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
	void addCraftingStation(IRecipeType<?> recipeType, ItemLike... ingredients);
}
