// Stand-in for Minecraft's MultiPlayerGameMode, plain, for this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/** The client's actions, carried out directly on the player's server side (same JVM and thread); results return as packets. */
public record MultiPlayerGameMode(ServerPlayer serverPlayer) {
	public void handleInventoryButtonClick(int containerId, int buttonId) { serverPlayer.connection.handleContainerButtonClick(containerId, buttonId); }
	public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
		serverPlayer.connection.handleContainerClick(containerId, slotId, button, clickType);
	}
}
