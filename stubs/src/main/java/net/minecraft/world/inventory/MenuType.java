// Stand-in for Minecraft's MenuType, plain, for this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.*;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<CraftingMenu> CRAFTING = register("crafting", CraftingMenu::new);
	public static final MenuType<SmithingMenu> SMITHING = register("smithing", SmithingMenu::new);
	public static final MenuType<AnvilMenu> ANVIL = register("anvil", AnvilMenu::new);
	public static final MenuType<EnchantmentMenu> ENCHANTMENT = register("enchantment", EnchantmentMenu::new);
	private final MenuSupplier<T> constructor;
	/**
	 * The feature flags are ignored here, unlike Minecraft, where the menu type keeps them as its
	 * required features.
	 */
	public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

	private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuSupplier<T> constructor) {
		return Registry.register(BuiltInRegistries.MENU, Identifier.withDefaultNamespace(name),
				new MenuType<>(constructor, FeatureFlags.VANILLA_SET));
	}

	public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int containerId, Inventory inventory); }
}
