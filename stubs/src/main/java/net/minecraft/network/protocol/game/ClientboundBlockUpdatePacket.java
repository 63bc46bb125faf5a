// Stand-in for Minecraft's ClientboundBlockUpdatePacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState blockState) implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleBlockUpdate(this); }
	public BlockPos getPos() { return pos; }
	public BlockState getBlockState() { return blockState; }
}
