// Stand-in for Minecraft's PlayerList, plain, for this mod's calls.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	public PlayerList(MinecraftServer server) { this.server = server; }

	public ServerPlayer placeNewPlayer(ClientGamePacketListener client) {
		// No saved player data is loaded and no login packets are sent, unlike Minecraft.
		ServerLevel level = server.overworld();
		ServerPlayer player = new ServerPlayer(server, level);
		new ServerGamePacketListenerImpl(server, player, client);
		players.add(player);
		level.addNewPlayer(player);
		return player;
	}

	public void remove(ServerPlayer player) {
		player.doCloseContainer();
		player.discard();
		players.remove(player);
	}

	public List<ServerPlayer> getPlayers() { return players; }

}
