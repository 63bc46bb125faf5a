// Stand-in for Minecraft's BlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	protected @Nullable Level level;
	protected boolean remove;

	public BlockEntity(BlockEntityType<?> type, BlockPos worldPosition, BlockState blockState) {
		this.type = type;
		this.worldPosition = worldPosition.immutable();
		this.blockState = blockState;
	}
	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState blockState) { this.blockState = blockState; }
	public @Nullable Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { this.remove = true; }
	public void clearRemoved() { this.remove = false; }
	public void setChanged() { if (level != null) setChanged(level, worldPosition, blockState); }

	/**
	 * This only tells neighbours such as comparators of the change; Minecraft first marks the
	 * chunk as changed so that it gets saved.
	 */
	public static void setChanged(Level level, BlockPos pos, BlockState state) {
		if (!state.isAir() && state.hasAnalogOutputSignal()) level.updateNeighbourForOutputSignal(pos, state.getBlock());
	}
	protected void loadAdditional(ValueInput input) {}

	protected void saveAdditional(ValueOutput output) {}
	/**
	 * Only the subclass data is read here; Minecraft's version also reads the block entity's
	 * components, such as a custom name.
	 */
	public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
		loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, registries, tag));
	}
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

	public void preRemoveSideEffects(BlockPos pos, BlockState state) {}
	protected void applyImplicitComponents(DataComponentGetter components) {}

	protected void collectImplicitComponents(DataComponentMap.Builder components) {}
	public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack); }

	public final DataComponentMap collectComponents() {
		DataComponentMap.Builder builder = DataComponentMap.builder();
		collectImplicitComponents(builder);
		return builder.build();
	}
}
