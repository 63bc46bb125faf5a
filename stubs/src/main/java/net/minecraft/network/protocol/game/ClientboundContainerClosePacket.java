// Stand-in for Minecraft's ClientboundContainerClosePacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundContainerClosePacket(int containerId) implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleContainerClose(this); }
}
