// Stand-in for JEI's IModPlugin, plain, for this mod's calls.
package mezz.jei.api;

import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.Identifier;

/**
 * Only some of JEI's plugin hooks are declared here.
 */
public interface IModPlugin {
	Identifier getPluginUid();
	default void registerCategories(IRecipeCategoryRegistration registration) { }
	default void registerRecipes(IRecipeRegistration registration) { }
	default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) { }
	default void registerGuiHandlers(IGuiHandlerRegistration registration) { }
	default void onRuntimeAvailable(IJeiRuntime jeiRuntime) { }
}
