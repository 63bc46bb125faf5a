// Stand-in for JEI's runtime (mezz.jei.library.runtime, JEI), plain.
package mezz.jei.library.runtime;

import java.util.*;

import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.library.gui.RecipeLayout;
import mezz.jei.library.recipes.RecipeManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record JeiRuntime(RecipeManager getRecipeManager, Map<IRecipeType<?>, List<ItemLike>> catalysts,
		List<ClickArea> clickAreas, List<InfoPage> infoPages) implements IJeiRuntime {
	public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<IRecipeType<?>> recipeTypes) {
	}

	public record InfoPage(ItemStack stack, List<Component> text) {
	}

	public <T> RecipeLayout layout(IRecipeType<T> recipeType, T recipe) {
		IRecipeCategory<T> category = getRecipeManager.getCategory(recipeType);
		RecipeLayout layout = new RecipeLayout(category.getWidth(), category.getHeight());
		// Always an empty focus group, unlike JEI, which passes the focuses of the player's
		// current lookup.
		category.setRecipe(layout, recipe, new IFocusGroup() { });
		category.draw(recipe, layout, layout.graphics(), 0, 0);
		return layout;
	}
}
