// Stand-in for JEI's IRecipeType, plain, for this mod's calls.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
	Identifier getUid();
	Class<? extends T> getRecipeClass();

	static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
		return new RecipeType<>(Identifier.fromNamespaceAndPath(namespace, path), recipeClass);
	}

	record RecipeType<T>(Identifier getUid, Class<? extends T> getRecipeClass) implements IRecipeType<T> {
	}
}
