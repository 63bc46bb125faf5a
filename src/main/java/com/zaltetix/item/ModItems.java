/*
 * Registers the mod's seven items in the built-in item registry. Registration runs through static
 * field initializers when the class first loads. Each item gets a resource key from ZalteTixMod.id
 * and a factory applied to its properties. initialize gives startup code a call that forces that
 * loading and checks every field was assigned.
 */
package com.zaltetix.item;

import com.zaltetix.ZalteTixMod;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class ModItems {
	/**
	 * Items without their own class use the two-argument register, which builds a plain Item.
	 */
	public static final Item CURSES_UPGRADER = register(
		"curses_upgrader",
		new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
	);
	public static final Item LAPIS_UPGRADER = register(
		"lapis_upgrader",
		new Item.Properties().stacksTo(16).rarity(Rarity.RARE)
	);
	public static final Item ENCHANT_UPGRADE = register(
		"enchant_upgrade",
		new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
	);
	/**
	 * This item is built by FurnaceUpgradeItem::new and stacks to one.
	 */
	public static final Item FURNACE_UPGRADE = register(
		"furnace_upgrade",
		FurnaceUpgradeItem::new,
		new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
	);
	public static final Item BREWING_BOOST = register(
		"brewing_boost",
		BrewingBoostItem::new,
		new Item.Properties().stacksTo(16).rarity(Rarity.RARE)
	);
	public static final Item UNHOPPER_UPGRADE = register(
		"unhopper_upgrade",
		UnhopperUpgradeItem::new,
		new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
	);
	/**
	 * Only this item is marked fire-resistant.
	 */
	public static final Item PORTABLE_UNCRAFTER = register(
		"portable_uncrafter",
		PortableUncrafterItem::new,
		new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).fireResistant()
	);

	private ModItems() {
	}

	private static Item register(String name, Item.Properties properties) {
		return register(name, Item::new, properties);
	}

	/**
	 * The key is set on the properties before the factory runs, so the item is built with its id
	 * already in place. The same key is used for the registry entry.
	 */
	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, ZalteTixMod.id(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}

	/**
	 * Calling this method loads the class, which runs every register call above. The null check
	 * then raises an error if any field was left unassigned.
	 */
	public static void initialize() {
		if (CURSES_UPGRADER == null || LAPIS_UPGRADER == null || ENCHANT_UPGRADE == null || FURNACE_UPGRADE == null
			|| BREWING_BOOST == null || UNHOPPER_UPGRADE == null || PORTABLE_UNCRAFTER == null) {
			throw new IllegalStateException("An upgrader item failed to register");
		}
	}
}
