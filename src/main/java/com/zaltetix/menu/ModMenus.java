/*
 * Registers six menu types in the game's built-in menu registry, each under a mod identifier and
 * bound to its menu's (container id, inventory) constructor with the vanilla feature set.
 * Registration happens while the class initializes, as each static field is assigned.
 */
package com.zaltetix.menu;

import com.zaltetix.ZalteTixMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {
	/**
	 * The constructor reference is the factory the menu type calls to build a menu from a
	 * container id and inventory, so each menu class needs that two-argument form.
	 */
	public static final MenuType<UncraftingMenu> UNCRAFTING = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("uncrafting"), new MenuType<>(UncraftingMenu::new, FeatureFlags.VANILLA_SET));

	public static final MenuType<UncookFurnaceMenu> UNCOOK_FURNACE = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("uncook_furnace"), new MenuType<>(UncookFurnaceMenu::new, FeatureFlags.VANILLA_SET));

	public static final MenuType<UnbrewingStandMenu> UNBREWING_STAND = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("unbrewing_stand"), new MenuType<>(UnbrewingStandMenu::new, FeatureFlags.VANILLA_SET));

	public static final MenuType<UnsmithingMenu> UNSMITHING = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("unsmithing"), new MenuType<>(UnsmithingMenu::new, FeatureFlags.VANILLA_SET));

	public static final MenuType<UnchantingMenu> UNCHANTING = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("unchanting"), new MenuType<>(UnchantingMenu::new, FeatureFlags.VANILLA_SET));

	public static final MenuType<StoneUnCutterMenu> STONE_UN_CUTTER = Registry.register(BuiltInRegistries.MENU,
			ZalteTixMod.id("stone_un_cutter"), new MenuType<>(StoneUnCutterMenu::new, FeatureFlags.VANILLA_SET));

	private ModMenus() {
	}

	/**
	 * Has no body; calling it only forces class initialization, which runs every register call
	 * above.
	 */
	public static void initialize() {
	}
}
