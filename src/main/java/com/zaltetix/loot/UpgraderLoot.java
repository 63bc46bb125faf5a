/*
 * Hooks into Fabric's loot-table modify event to add chance-based pools of the mod's upgrade items
 * to chosen vanilla chest tables. It also makes the furnace, smoker, blast furnace, brewing stand
 * and hopper block drops copy the mod's upgrade components from the broken block entity. The
 * target sets and chances are fixed in static fields. initialize must run once at startup to
 * register the single handler that reads them.
 */
package com.zaltetix.loot;

import com.zaltetix.component.ModDataComponents;
import com.zaltetix.item.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class UpgraderLoot {
	/**
	 * Each chance is the probability that its item's extra pool yields one item each time the
	 * table is rolled. For example, 0.01 means about one curses upgrader per hundred stronghold
	 * library chests.
	 */
	public static final float CURSES_CHANCE = 0.01F;
	public static final float LAPIS_CHANCE = 0.03F;
	public static final float ENCHANT_CHANCE = 0.03F;
	public static final float FURNACE_VILLAGE_CHANCE = 0.20F;
	public static final float FURNACE_STRUCTURE_CHANCE = 0.25F;
	public static final float BREWING_VILLAGE_CHANCE = 0.12F;
	public static final float BREWING_STRUCTURE_CHANCE = 0.06F;
	public static final float UNHOPPER_CHANCE = 0.08F;

	private static final Set<ResourceKey<LootTable>> CURSES_TARGETS = Set.of(
		BuiltInLootTables.STRONGHOLD_LIBRARY,
		BuiltInLootTables.STRONGHOLD_CROSSING,
		BuiltInLootTables.STRONGHOLD_CORRIDOR,
		BuiltInLootTables.NETHER_BRIDGE,
		BuiltInLootTables.ABANDONED_MINESHAFT,
		BuiltInLootTables.DESERT_PYRAMID,
		BuiltInLootTables.JUNGLE_TEMPLE,
		BuiltInLootTables.WOODLAND_MANSION,
		BuiltInLootTables.BURIED_TREASURE,
		BuiltInLootTables.SHIPWRECK_TREASURE,
		BuiltInLootTables.PILLAGER_OUTPOST,
		BuiltInLootTables.ANCIENT_CITY,
		BuiltInLootTables.RUINED_PORTAL,
		BuiltInLootTables.TRIAL_CHAMBERS_REWARD
	);

	private static final Set<ResourceKey<LootTable>> VILLAGE_TARGETS = Set.of(
		BuiltInLootTables.VILLAGE_WEAPONSMITH,
		BuiltInLootTables.VILLAGE_TOOLSMITH,
		BuiltInLootTables.VILLAGE_ARMORER,
		BuiltInLootTables.VILLAGE_CARTOGRAPHER,
		BuiltInLootTables.VILLAGE_MASON,
		BuiltInLootTables.VILLAGE_SHEPHERD,
		BuiltInLootTables.VILLAGE_BUTCHER,
		BuiltInLootTables.VILLAGE_FLETCHER,
		BuiltInLootTables.VILLAGE_FISHER,
		BuiltInLootTables.VILLAGE_TANNERY,
		BuiltInLootTables.VILLAGE_TEMPLE,
		BuiltInLootTables.VILLAGE_DESERT_HOUSE,
		BuiltInLootTables.VILLAGE_PLAINS_HOUSE,
		BuiltInLootTables.VILLAGE_TAIGA_HOUSE,
		BuiltInLootTables.VILLAGE_SNOWY_HOUSE,
		BuiltInLootTables.VILLAGE_SAVANNA_HOUSE
	);

	/**
	 * This must stay below CURSES_TARGETS and VILLAGE_TARGETS. Static fields initialize in order,
	 * and createLapisTargets would otherwise read null sets.
	 */
	private static final Set<ResourceKey<LootTable>> LAPIS_TARGETS = createLapisTargets();

	private static final Set<ResourceKey<LootTable>> ENCHANT_TARGETS = Set.of(
		BuiltInLootTables.STRONGHOLD_LIBRARY,
		BuiltInLootTables.STRONGHOLD_CROSSING,
		BuiltInLootTables.STRONGHOLD_CORRIDOR
	);

	private static final Set<ResourceKey<LootTable>> FURNACE_BLOCK_LOOT = Set.of(
		blockLoot("furnace"),
		blockLoot("smoker"),
		blockLoot("blast_furnace")
	);

	private static final Set<ResourceKey<LootTable>> BREWING_BLOCK_LOOT = Set.of(
		blockLoot("brewing_stand")
	);

	private static final Set<ResourceKey<LootTable>> HOPPER_BLOCK_LOOT = Set.of(
		blockLoot("hopper")
	);

	private UpgraderLoot() {
	}

	public static void initialize() {
		// The handler sees every table key, and the checks are independent. A key in several sets
		// gets the pools from each. For example, STRONGHOLD_LIBRARY gets the four structure pools,
		// the lapis pool and the enchant pool.
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			if (CURSES_TARGETS.contains(key)) {
				tableBuilder.withPool(singleItemPool(ModItems.CURSES_UPGRADER, CURSES_CHANCE));
				tableBuilder.withPool(singleItemPool(ModItems.FURNACE_UPGRADE, FURNACE_STRUCTURE_CHANCE));
				tableBuilder.withPool(singleItemPool(ModItems.BREWING_BOOST, BREWING_STRUCTURE_CHANCE));
				tableBuilder.withPool(singleItemPool(ModItems.UNHOPPER_UPGRADE, UNHOPPER_CHANCE));
			}

			if (LAPIS_TARGETS.contains(key)) {
				tableBuilder.withPool(singleItemPool(ModItems.LAPIS_UPGRADER, LAPIS_CHANCE));
			}

			if (ENCHANT_TARGETS.contains(key)) {
				tableBuilder.withPool(singleItemPool(ModItems.ENCHANT_UPGRADE, ENCHANT_CHANCE));
			}

			// A village chest gets furnace (0.20), brewing (0.12) and unhopper (0.08) pools, plus
			// the lapis pool from the check above. Each pool rolls separately, so several items
			// can drop together.
			if (VILLAGE_TARGETS.contains(key)) {
				tableBuilder.withPool(singleItemPool(ModItems.FURNACE_UPGRADE, FURNACE_VILLAGE_CHANCE));
				tableBuilder.withPool(singleItemPool(ModItems.BREWING_BOOST, BREWING_VILLAGE_CHANCE));
				tableBuilder.withPool(singleItemPool(ModItems.UNHOPPER_UPGRADE, UNHOPPER_CHANCE));
			}

			// Keep installed upgrades on the dropped block item.
			if (FURNACE_BLOCK_LOOT.contains(key)) {
				// These functions copy only the listed component from the broken block entity onto
				// the dropped item. The upgrade state therefore travels with the block when it is
				// placed again.
				tableBuilder.apply(CopyComponentsFunction.copyComponentsFromBlockEntity(LootContextParams.BLOCK_ENTITY)
					.include(ModDataComponents.FURNACE_UPGRADE));
			}

			if (BREWING_BLOCK_LOOT.contains(key)) {
				tableBuilder.apply(CopyComponentsFunction.copyComponentsFromBlockEntity(LootContextParams.BLOCK_ENTITY)
					.include(ModDataComponents.BREWING_BOOST_USES));
			}

			if (HOPPER_BLOCK_LOOT.contains(key)) {
				tableBuilder.apply(CopyComponentsFunction.copyComponentsFromBlockEntity(LootContextParams.BLOCK_ENTITY)
					.include(ModDataComponents.UNHOPPER_UPGRADE));
			}
		});
	}

	/**
	 * There is one roll gated by a random-chance condition, so the pool gives either exactly one
	 * item or nothing.
	 */
	private static LootPool.Builder singleItemPool(ItemLike item, float chance) {
		return LootPool.lootPool()
			.setRolls(ConstantValue.exactly(1.0F))
			.when(LootItemRandomChanceCondition.randomChance(chance))
			.add(LootItem.lootTableItem(item));
	}

	private static Set<ResourceKey<LootTable>> createLapisTargets() {
		// The HashSet merges the two sets, so a key in both would appear once. Set.copyOf then
		// returns an unmodifiable set.
		Set<ResourceKey<LootTable>> targets = new HashSet<>(CURSES_TARGETS);
		targets.addAll(VILLAGE_TARGETS);
		return Set.copyOf(targets);
	}

	private static ResourceKey<LootTable> blockLoot(String path) {
		// Builds vanilla block-drop table keys, such as minecraft:blocks/furnace for "furnace".
		return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "blocks/" + path));
	}
}
