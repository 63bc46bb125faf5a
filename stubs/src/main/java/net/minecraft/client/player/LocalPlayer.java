// Stand-in for Minecraft's LocalPlayer, plain, for this mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	private final Minecraft minecraft;
	private ServerPlayer server;

	public LocalPlayer(Minecraft minecraft, ClientLevel level) {
		super(level);
		this.minecraft = minecraft;
	}

	/** Stands in for the abilities, game mode and position packets. */
	public void syncFrom(ServerPlayer server) {
		this.server = server;
		getAbilities().flying = server.getAbilities().flying;
		getAbilities().mayfly = server.getAbilities().mayfly;
		getAbilities().instabuild = server.getAbilities().instabuild;
		getAbilities().invulnerable = server.getAbilities().invulnerable;
		getAbilities().mayBuild = server.getAbilities().mayBuild;
		setPos(server.getX(), server.getY(), server.getZ());
		setYRot(server.getYRot());
		setXRot(server.getXRot());
	}

	/**
	 * Reads the linked server player's mode, where the real client uses its own game-mode state;
	 * this throws until syncFrom has set it.
	 */
	@Override public boolean isCreative() { return server.isCreative(); }
	@Override public boolean isSpectator() { return server.isSpectator(); }

	@Override public void closeContainer() {
		server.connection.handleContainerClose(containerMenu.containerId);
		clientSideCloseContainer();
	}

	public void clientSideCloseContainer() {
		super.closeContainer();
		minecraft.gui.setScreen(null);
	}
}
