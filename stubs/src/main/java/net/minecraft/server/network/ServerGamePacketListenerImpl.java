// Stand-in for Minecraft's ServerGamePacketListenerImpl, plain, for this mod's calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;

public class ServerGamePacketListenerImpl {
	private final MinecraftServer server;
	public final ServerPlayer player;
	private final ClientGamePacketListener client;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, ClientGamePacketListener client) {
		this.server = server;
		this.player = player;
		this.client = client;
		player.connection = this;
	}

	public ServerPlayer getPlayer() { return player; }
	/**
	 * Packets reach the client listener at once on the calling thread; Minecraft sends them over a
	 * network connection.
	 */
	@SuppressWarnings("unchecked")
	public void send(Packet<?> packet) { if (client != null) ((Packet<ClientGamePacketListener>) packet).handle(client); }

	public void handleContainerClick(int containerId, int slotId, int button, ClickType clickType) {
		// No spectator or state id check here, unlike Minecraft.
		if (player.containerMenu.containerId == containerId && player.containerMenu.isValidSlotIndex(slotId)
				&& player.containerMenu.stillValid(player)) {
			player.containerMenu.clicked(slotId, button, clickType, player);
			player.containerMenu.broadcastChanges();
		}
	}

	public void handleContainerButtonClick(int containerId, int buttonId) {
		if (player.containerMenu.containerId == containerId && player.containerMenu.stillValid(player)
				&& player.containerMenu.clickMenuButton(player, buttonId)) {
			player.containerMenu.broadcastChanges();
		}
	}

	public void handleContainerClose(int containerId) {
		if (player.containerMenu.containerId == containerId) player.doCloseContainer();
	}

	public MinecraftServer getServer() { return server; }
}
