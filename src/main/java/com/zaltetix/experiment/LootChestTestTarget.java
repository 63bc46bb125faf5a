/*
 * Enumerates chest loot tables that can be chosen as test targets, each paired with a translation
 * key made from a fixed prefix plus its suffix. The ordinal serves as the network id, and next and
 * previous step through the constants cyclically. Because of this, the declaration order defines
 * both the id numbering and the cycling order. byNetworkId turns a received id back into a target
 * and returns empty for anything outside the range.
 */
package com.zaltetix.experiment;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public enum LootChestTestTarget {
	ABANDONED_MINESHAFT(BuiltInLootTables.ABANDONED_MINESHAFT, "abandoned_mineshaft"),
	DESERT_PYRAMID(BuiltInLootTables.DESERT_PYRAMID, "desert_pyramid"),
	JUNGLE_TEMPLE(BuiltInLootTables.JUNGLE_TEMPLE, "jungle_temple"),
	/**
	 * Named after the structure but backed by the NETHER_BRIDGE table.
	 */
	NETHER_FORTRESS(BuiltInLootTables.NETHER_BRIDGE, "nether_fortress"),
	STRONGHOLD_CORRIDOR(BuiltInLootTables.STRONGHOLD_CORRIDOR, "stronghold_corridor"),
	STRONGHOLD_CROSSING(BuiltInLootTables.STRONGHOLD_CROSSING, "stronghold_crossing"),
	STRONGHOLD_LIBRARY(BuiltInLootTables.STRONGHOLD_LIBRARY, "stronghold_library"),
	WOODLAND_MANSION(BuiltInLootTables.WOODLAND_MANSION, "woodland_mansion"),

	BURIED_TREASURE(BuiltInLootTables.BURIED_TREASURE, "buried_treasure"),
	SHIPWRECK_TREASURE(BuiltInLootTables.SHIPWRECK_TREASURE, "shipwreck_treasure"),

	PILLAGER_OUTPOST(BuiltInLootTables.PILLAGER_OUTPOST, "pillager_outpost"),
	ANCIENT_CITY(BuiltInLootTables.ANCIENT_CITY, "ancient_city"),
	RUINED_PORTAL(BuiltInLootTables.RUINED_PORTAL, "ruined_portal"),
	/**
	 * Uses the trial chambers reward table.
	 */
	TRIAL_CHAMBERS(BuiltInLootTables.TRIAL_CHAMBERS_REWARD, "trial_chambers"),

	VILLAGE_WEAPONSMITH(BuiltInLootTables.VILLAGE_WEAPONSMITH, "village_weaponsmith"),
	VILLAGE_TOOLSMITH(BuiltInLootTables.VILLAGE_TOOLSMITH, "village_toolsmith"),
	VILLAGE_ARMORER(BuiltInLootTables.VILLAGE_ARMORER, "village_armorer"),
	VILLAGE_CARTOGRAPHER(BuiltInLootTables.VILLAGE_CARTOGRAPHER, "village_cartographer"),
	VILLAGE_MASON(BuiltInLootTables.VILLAGE_MASON, "village_mason"),
	VILLAGE_SHEPHERD(BuiltInLootTables.VILLAGE_SHEPHERD, "village_shepherd"),
	VILLAGE_BUTCHER(BuiltInLootTables.VILLAGE_BUTCHER, "village_butcher"),
	VILLAGE_FLETCHER(BuiltInLootTables.VILLAGE_FLETCHER, "village_fletcher"),
	VILLAGE_FISHER(BuiltInLootTables.VILLAGE_FISHER, "village_fisher"),
	VILLAGE_TANNERY(BuiltInLootTables.VILLAGE_TANNERY, "village_tannery"),
	VILLAGE_TEMPLE(BuiltInLootTables.VILLAGE_TEMPLE, "village_temple"),
	VILLAGE_DESERT_HOUSE(BuiltInLootTables.VILLAGE_DESERT_HOUSE, "village_desert_house"),
	VILLAGE_PLAINS_HOUSE(BuiltInLootTables.VILLAGE_PLAINS_HOUSE, "village_plains_house"),
	VILLAGE_TAIGA_HOUSE(BuiltInLootTables.VILLAGE_TAIGA_HOUSE, "village_taiga_house"),
	VILLAGE_SNOWY_HOUSE(BuiltInLootTables.VILLAGE_SNOWY_HOUSE, "village_snowy_house"),
	VILLAGE_SAVANNA_HOUSE(BuiltInLootTables.VILLAGE_SAVANNA_HOUSE, "village_savanna_house");

	/**
	 * Cached once because values() returns a fresh array on each call; next, previous and
	 * byNetworkId all index into it.
	 */
	private static final LootChestTestTarget[] VALUES = values();

	private final ResourceKey<LootTable> lootTable;
	private final String translationKey;

	LootChestTestTarget(ResourceKey<LootTable> lootTable, String translationSuffix) {
		this.lootTable = lootTable;
		// Example: suffix desert_pyramid gives
		// experiments.uncrafting_tools.loot_test.target.desert_pyramid.
		this.translationKey = "experiments.uncrafting_tools.loot_test.target." + translationSuffix;
	}

	public ResourceKey<LootTable> lootTable() {
		return this.lootTable;
	}

	public String translationKey() {
		return this.translationKey;
	}

	public int networkId() {
		// Inserting or reordering constants shifts the id of every later constant.
		return this.ordinal();
	}

	public LootChestTestTarget next() {
		// Wraps from the last constant, VILLAGE_SAVANNA_HOUSE, back to ABANDONED_MINESHAFT.
		return VALUES[(this.ordinal() + 1) % VALUES.length];
	}

	public LootChestTestTarget previous() {
		// Adding the length keeps the operand non-negative; with 30 constants, ordinal 0 gives (0
		// + 30 - 1) % 30 = 29, the last one.
		return VALUES[(this.ordinal() + VALUES.length - 1) % VALUES.length];
	}

	public static Optional<LootChestTestTarget> byNetworkId(int id) {
		// Negative or too-large ids give empty instead of throwing.
		return id >= 0 && id < VALUES.length ? Optional.of(VALUES[id]) : Optional.empty();
	}
}
