// Stand-in for Minecraft's ClientboundOpenScreenPacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

public record ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title)
		implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleOpenScreen(this); }
	public int getContainerId() { return containerId; }
	public MenuType<?> getType() { return type; }
	public Component getTitle() { return title; }
}
