// Stand-in for Minecraft's RandomizableContainerBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	private static final String LOOT_TABLE_TAG = "LootTable";
	private static final String LOOT_TABLE_SEED_TAG = "LootTableSeed";

	protected @Nullable ResourceKey<LootTable> lootTable;
	protected long lootTableSeed;
	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
	public @Nullable ResourceKey<LootTable> getLootTable() { return lootTable; }
	public void setLootTable(@Nullable ResourceKey<LootTable> lootTable) { this.lootTable = lootTable; }
	public void setLootTableSeed(long lootTableSeed) { this.lootTableSeed = lootTableSeed; }

	protected boolean tryLoadLootTable(ValueInput input) {
		this.lootTable = input.read(LOOT_TABLE_TAG, ResourceKey.codec(Registries.LOOT_TABLE)).orElse(null);
		this.lootTableSeed = input.getLongOr(LOOT_TABLE_SEED_TAG, 0L);
		return lootTable != null;
	}

	protected boolean trySaveLootTable(ValueOutput output) {
		if (lootTable == null) return false;
		output.store(LOOT_TABLE_TAG, ResourceKey.codec(Registries.LOOT_TABLE), lootTable);
		if (lootTableSeed != 0L) output.putLong(LOOT_TABLE_SEED_TAG, lootTableSeed);
		return true;
	}

	public void unpackLootTable(@Nullable Player player) {
		if (lootTable == null || !(level instanceof ServerLevel serverLevel)) return;
		LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(lootTable);
		this.lootTable = null;
		// Minecraft's unpackLootTable also gives the builder the player's luck when a player is
		// passed; this stub sets only the origin and the optional entity, so luck never changes
		// the roll.
		LootParams.Builder params = new LootParams.Builder(serverLevel)
				.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition))
				.withOptionalParameter(LootContextParams.THIS_ENTITY, player);
		table.fill(this, params.create(LootContextParamSets.CHEST), lootTableSeed);
		setChanged();
	}
	@Override public boolean isEmpty() { unpackLootTable(null); return super.isEmpty(); }

	@Override public ItemStack getItem(int slot) { unpackLootTable(null); return super.getItem(slot); }
	@Override public ItemStack removeItem(int slot, int amount) { unpackLootTable(null); return super.removeItem(slot, amount); }

	@Override public ItemStack removeItemNoUpdate(int slot) { unpackLootTable(null); return super.removeItemNoUpdate(slot); }
	@Override public void setItem(int slot, ItemStack stack) { unpackLootTable(null); super.setItem(slot, stack); }

	@Override public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		if (!canOpen(player)) return null;
		unpackLootTable(player);
		return createMenu(containerId, inventory);
	}
	@Override public void preRemoveSideEffects(BlockPos pos, BlockState state) { unpackLootTable(null); super.preRemoveSideEffects(pos, state); }
}
