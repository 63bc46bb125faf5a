// Stand-in for mezz.jei.api.runtime.IJeiRuntime (JEI): plain, written for this mod's calls.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
	IRecipeManager getRecipeManager();
}
