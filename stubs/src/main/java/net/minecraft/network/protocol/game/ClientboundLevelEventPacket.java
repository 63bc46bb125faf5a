// Stand-in for Minecraft's ClientboundLevelEventPacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean globalEvent)
		implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleLevelEvent(this); }
	public int getType() { return type; }
	public BlockPos getPos() { return pos; }
	public int getData() { return data; }

}
