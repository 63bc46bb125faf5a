// Stand-in for Minecraft's BuiltInLootTables, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class BuiltInLootTables {
	private static final Set<ResourceKey<LootTable>> LOCATIONS = new LinkedHashSet<>();

	public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = chest("abandoned_mineshaft");
	public static final ResourceKey<LootTable> ANCIENT_CITY = chest("ancient_city");
	public static final ResourceKey<LootTable> BURIED_TREASURE = chest("buried_treasure");
	public static final ResourceKey<LootTable> DESERT_PYRAMID = chest("desert_pyramid");
	public static final ResourceKey<LootTable> JUNGLE_TEMPLE = chest("jungle_temple");
	public static final ResourceKey<LootTable> NETHER_BRIDGE = chest("nether_bridge");
	public static final ResourceKey<LootTable> PILLAGER_OUTPOST = chest("pillager_outpost");
	public static final ResourceKey<LootTable> RUINED_PORTAL = chest("ruined_portal");
	public static final ResourceKey<LootTable> SHIPWRECK_TREASURE = chest("shipwreck_treasure");
	public static final ResourceKey<LootTable> STRONGHOLD_CORRIDOR = chest("stronghold_corridor");
	public static final ResourceKey<LootTable> STRONGHOLD_CROSSING = chest("stronghold_crossing");
	public static final ResourceKey<LootTable> STRONGHOLD_LIBRARY = chest("stronghold_library");
	public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD = chest("trial_chambers/reward");
	public static final ResourceKey<LootTable> WOODLAND_MANSION = chest("woodland_mansion");
	public static final ResourceKey<LootTable> VILLAGE_ARMORER = chest("village/village_armorer");
	public static final ResourceKey<LootTable> VILLAGE_BUTCHER = chest("village/village_butcher");
	public static final ResourceKey<LootTable> VILLAGE_CARTOGRAPHER = chest("village/village_cartographer");
	public static final ResourceKey<LootTable> VILLAGE_DESERT_HOUSE = chest("village/village_desert_house");
	public static final ResourceKey<LootTable> VILLAGE_FISHER = chest("village/village_fisher");
	public static final ResourceKey<LootTable> VILLAGE_FLETCHER = chest("village/village_fletcher");
	public static final ResourceKey<LootTable> VILLAGE_MASON = chest("village/village_mason");
	public static final ResourceKey<LootTable> VILLAGE_PLAINS_HOUSE = chest("village/village_plains_house");
	public static final ResourceKey<LootTable> VILLAGE_SAVANNA_HOUSE = chest("village/village_savanna_house");
	public static final ResourceKey<LootTable> VILLAGE_SHEPHERD = chest("village/village_shepherd");
	public static final ResourceKey<LootTable> VILLAGE_SNOWY_HOUSE = chest("village/village_snowy_house");
	public static final ResourceKey<LootTable> VILLAGE_TAIGA_HOUSE = chest("village/village_taiga_house");
	public static final ResourceKey<LootTable> VILLAGE_TANNERY = chest("village/village_tannery");
	public static final ResourceKey<LootTable> VILLAGE_TEMPLE = chest("village/village_temple");
	public static final ResourceKey<LootTable> VILLAGE_TOOLSMITH = chest("village/village_toolsmith");
	public static final ResourceKey<LootTable> VILLAGE_WEAPONSMITH = chest("village/village_weaponsmith");

	private BuiltInLootTables() {}

	private static ResourceKey<LootTable> chest(String path) {
		ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/" + path));
		// A repeated path is kept once without error here, whereas Minecraft throws
		// IllegalArgumentException for a loot table key that is already registered.
		LOCATIONS.add(key);
		return key;
	}

	public static Set<ResourceKey<LootTable>> all() { return Collections.unmodifiableSet(LOCATIONS); }
}
