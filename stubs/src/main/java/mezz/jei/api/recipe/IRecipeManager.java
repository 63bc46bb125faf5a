// Stand-in for JEI's IRecipeManager, plain, for this mod's calls.
package mezz.jei.api.recipe;

import java.util.List;

import mezz.jei.api.recipe.types.IRecipeType;

public interface IRecipeManager {
	<R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> recipeType);
	<T> void addRecipes(IRecipeType<T> recipeType, List<T> recipes);
}
