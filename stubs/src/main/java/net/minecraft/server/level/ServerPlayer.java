// Stand-in for Minecraft's ServerPlayer, plain, for this mod's calls.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	public ServerGamePacketListenerImpl connection;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private PermissionSet permissions = PermissionSet.NO_PERMISSIONS;
	private int containerCounter;

	private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
		@Override public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data) {
			send(new ClientboundContainerSetContentPacket(menu.containerId, menu.incrementStateId(), items, carried));
			for (int i = 0; i < data.length; i++) sendDataChange(menu, i, data[i]);
		}

		@Override public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
			send(new ClientboundContainerSetSlotPacket(menu.containerId, menu.incrementStateId(), slot, stack));
		}

		@Override public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
			send(new ClientboundContainerSetSlotPacket(-1, menu.incrementStateId(), -1, stack));
		}

		@Override public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
			send(new ClientboundContainerSetDataPacket(menu.containerId, id, value));
		}
	};

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		this.server = server;
	}

	private void send(net.minecraft.network.protocol.Packet<?> packet) { if (connection != null) connection.send(packet); }
	@Override public ServerLevel level() { return (ServerLevel) super.level(); }
	public MinecraftServer getServer() { return server; }
	@Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
	@Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
	/**
	 * Only the mode and abilities change here; Minecraft's ServerPlayer also sends the client a
	 * game event packet with the new mode.
	 */
	public boolean setGameMode(GameType gameType) { return gameMode.changeGameModeForPlayer(gameType); }
	public PermissionSet permissions() { return permissions; }
	public void setPermissions(PermissionSet permissions) { this.permissions = permissions; }
	@Override public OptionalInt openMenu(MenuProvider provider) {
		if (provider == null) return OptionalInt.empty();
		if (containerMenu != inventoryMenu) closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		// A null menu just gives empty here; Minecraft first tells a spectator that they cannot
		// open the container.
		if (menu == null) return OptionalInt.empty();
		send(new ClientboundOpenScreenPacket(menu.containerId, menu.getType(), provider.getDisplayName()));
		menu.setSynchronizer(containerSynchronizer);
		containerMenu = menu;
		return OptionalInt.of(containerCounter);
	}

	@Override public void closeContainer() {
		send(new ClientboundContainerClosePacket(containerMenu.containerId));
		doCloseContainer();
	}

	public void doCloseContainer() {
		containerMenu.removed(this);
		containerMenu = inventoryMenu;
	}

	@Override public void tick() {
		tickCount++;
		baseTick();
		containerMenu.broadcastChanges();
		if (!containerMenu.stillValid(this)) closeContainer();
	}

	@Override public void displayClientMessage(Component message, boolean overlay) {
		send(new ClientboundSystemChatPacket(message, overlay));
	}
}
