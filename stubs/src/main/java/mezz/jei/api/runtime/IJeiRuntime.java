// Stand-in for JEI's IJeiRuntime, plain, for this mod's calls.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
	IRecipeManager getRecipeManager();
}
