// Stand-in for JEI's JeiStarter, plain, for this mod's calls.
package mezz.jei.library.startup;

import java.util.*;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.*;
import mezz.jei.library.recipes.RecipeManager;
import mezz.jei.library.runtime.JeiRuntime;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;

import org.slf4j.LoggerFactory;

public final class JeiStarter implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
		IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
	private final List<IRecipeCategory<?>> categories = new ArrayList<>();
	private final List<JeiRuntime.InfoPage> infoPages = new ArrayList<>();
	private final Map<IRecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
	private final List<JeiRuntime.ClickArea> clickAreas = new ArrayList<>();

	/**
	 * Calls only four registration hooks and onRuntimeAvailable on each plugin. JEI also calls its
	 * other hooks, such as registerItemSubtypes, registerIngredients and
	 * registerRecipeTransferHandlers.
	 */
	public static JeiRuntime start(Level level) {
		List<IModPlugin> plugins = new ArrayList<>();
		FabricLoaderImpl.INSTANCE.invokeEntrypoints("jei_mod_plugin", IModPlugin.class, plugins::add);
		plugins.forEach(plugin -> LoggerFactory.getLogger("JEI").info("Starting JEI plugin {}", plugin.getPluginUid()));
		JeiStarter registrar = new JeiStarter();
		plugins.forEach(plugin -> plugin.registerCategories(registrar));
		plugins.forEach(plugin -> plugin.registerRecipes(registrar));
		plugins.forEach(plugin -> plugin.registerRecipeCatalysts(registrar));
		plugins.forEach(plugin -> plugin.registerGuiHandlers(registrar));
		JeiRuntime runtime = new JeiRuntime(new RecipeManager(registrar.categories, level.getServer().getRecipeManager(),
				level.potionBrewing()), registrar.catalysts, registrar.clickAreas, registrar.infoPages);
		plugins.forEach(plugin -> plugin.onRuntimeAvailable(runtime));
		return runtime;
	}

	@Override public IJeiHelpers getJeiHelpers() { return this; }
	@Override public IGuiHelper getGuiHelper() { return this; }

	/**
	 * Fills a flat grey bar 24 pixels wide and 5 high, where JEI returns a drawable of its arrow
	 * texture.
	 */
	@Override public IDrawable getRecipeArrow() { return (graphics, x, y) -> graphics.fill(x, y + 6, x + 24, y + 11, 0xFF8B8B8B); }

	@Override public IDrawable createDrawableItemLike(ItemLike itemLike) {
		ItemStack stack = new ItemStack(itemLike);
		return (graphics, x, y) -> graphics.item(stack, x, y);
	}

	@Override public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(Arrays.asList(added)); }
	@Override public void addItemStackInfo(ItemStack stack, Component... text) { infoPages.add(new JeiRuntime.InfoPage(stack.copy(), List.of(text))); }

	@Override public void addCraftingStation(IRecipeType<?> type, ItemLike... items) {
		catalysts.computeIfAbsent(type, key -> new ArrayList<>()).addAll(Arrays.asList(items));
	}

	@Override public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y,
			int width, int height, IRecipeType<?>... types) {
		clickAreas.add(new JeiRuntime.ClickArea(screenClass, x, y, width, height, List.of(types)));
	}
}
