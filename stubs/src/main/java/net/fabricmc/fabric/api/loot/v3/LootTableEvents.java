// Stand-in for Fabric API's LootTableEvents, plain, for this mod's calls.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public interface LootTableEvents {
	Event<Modify> MODIFY = new Event<>(Modify.class, listeners -> (key, tableBuilder, source, registries) -> {
		for (Modify listener : listeners) { listener.modifyLootTable(key, tableBuilder, source, registries); }
	});

	interface Modify {
		void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source, HolderLookup.Provider registries);
	}
}
