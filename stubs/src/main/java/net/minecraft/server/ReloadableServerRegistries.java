// Stand-in for Minecraft's ReloadableServerRegistries, plain, for this mod's calls.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.fabric.api.loot.v3.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import org.slf4j.*;

/** Loot tables: vanilla chest and block tables (a block drops itself) in code, other blocks' from data/<ns>/loot_table/blocks/*.json; each passes LootTableEvents.MODIFY. */
public final class ReloadableServerRegistries {
	private static final Logger LOGGER = LoggerFactory.getLogger(ReloadableServerRegistries.class);

	private ReloadableServerRegistries() {}

	public static Holder reload(HolderLookup.Provider registries) {
		Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
		for (ResourceKey<LootTable> key : BuiltInLootTables.all()) {
			// Every vanilla chest table gets the same three rolls over these four items, unlike
			// Minecraft's tables, which differ per chest.
			LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(3.0F));
			for (Item item : List.of(Items.IRON_INGOT, Items.GOLD_INGOT, Items.BOOK, Items.DIAMOND)) pool.add(LootItem.lootTableItem(item));
			tables.put(key, modify(key, LootTable.lootTable().withPool(pool), LootTableSource.VANILLA, registries));
		}
		for (Block block : BuiltInRegistries.BLOCK) {
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/"));
			if (id.getNamespace().equals("minecraft")) {
				if (block.asItem() != Items.AIR) {
					tables.put(key, modify(key, LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(block))), LootTableSource.VANILLA, registries));
				}
				continue;
			}
			String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
			try (InputStream in = ReloadableServerRegistries.class.getClassLoader().getResourceAsStream(path)) {
				if (in != null) {
					LootTable.Builder table = parseTable(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
					tables.put(key, modify(key, table, LootTableSource.MOD, registries));
				}
			} catch (Exception e) {
				LOGGER.warn("Skipping loot table {}: {}", path, e.toString());
			}
		}
		return new Holder(Map.copyOf(tables));
	}

	private static LootTable modify(ResourceKey<LootTable> key, LootTable.Builder table, LootTableSource source, HolderLookup.Provider registries) {
		LootTableEvents.MODIFY.invoker().modifyLootTable(key, table, source, registries);
		return table.build();
	}

	/** The subset the mod's tables use: item entries, constant rolls, copy_components from the block entity. */
	private static LootTable.Builder parseTable(JsonObject json) {
		LootTable.Builder table = LootTable.lootTable();
		for (JsonElement poolJson : json.getAsJsonArray("pools")) {
			// Rolls must be a plain number. A number-provider object such as a uniform range,
			// which Minecraft accepts, throws here, so the whole table is logged and skipped.
			LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(poolJson.getAsJsonObject().get("rolls").getAsFloat()));
			for (JsonElement entryJson : poolJson.getAsJsonObject().getAsJsonArray("entries")) {
				LootItem.Builder entry = LootItem.lootTableItem(BuiltInRegistries.ITEM.getValue(Identifier.parse(entryJson.getAsJsonObject().get("name").getAsString())));
				// Every function is treated as copy_components from the block entity, whatever its
				// function field says. Entry conditions are never read, while Minecraft dispatches
				// on the type and applies conditions.
				for (JsonElement function : array(entryJson.getAsJsonObject(), "functions")) {
					CopyComponentsFunction.Builder copy = CopyComponentsFunction.copyComponentsFromBlockEntity(LootContextParams.BLOCK_ENTITY);
					for (JsonElement type : function.getAsJsonObject().getAsJsonArray("include")) copy.include(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(type.getAsString())));
					entry.apply(copy);
				}
				pool.add(entry);
			}
			table.withPool(pool);
		}
		return table;
	}

	private static List<JsonElement> array(JsonObject json, String field) { return json.has(field) ? json.getAsJsonArray(field).asList() : List.of(); }

	public record Holder(Map<ResourceKey<LootTable>, LootTable> tables) {
		public LootTable getLootTable(ResourceKey<LootTable> key) { return tables.getOrDefault(key, LootTable.EMPTY); }
	}
}
