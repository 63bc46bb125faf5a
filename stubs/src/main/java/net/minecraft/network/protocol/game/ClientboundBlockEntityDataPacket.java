// Stand-in for Minecraft's ClientboundBlockEntityDataPacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.*;

public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag)
		implements Packet<ClientGamePacketListener> {
	public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
		// The tag is taken now, so later changes need another packet, as in the game.
		return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(),
				blockEntity.getUpdateTag(blockEntity.getLevel().registryAccess()));
	}

	@Override public void handle(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
	public BlockPos getPos() { return pos; }
	public BlockEntityType<?> getType() { return type; }
	public CompoundTag getTag() { return tag; }
}
