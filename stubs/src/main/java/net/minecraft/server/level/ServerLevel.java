// Stand-in for Minecraft's ServerLevel, plain, for this mod's calls.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final GameRules gameRules = new GameRules();
	private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
	public ServerLevel(MinecraftServer server) { super(false, server.registryAccess()); this.server = server; }
	@Override public MinecraftServer getServer() { return server; }
	public GameRules getGameRules() { return gameRules; }

	public void tick() { gameTime++; tickBlockEntities(); tickEntities(); broadcastChanges(); }

	public List<ServerPlayer> players() {
		return entities.stream().filter(entity -> entity instanceof ServerPlayer && !entity.isRemoved()).map(ServerPlayer.class::cast).toList();
	}
	public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

	/**
	 * Sends to every player with a connection, with no distance limit. Minecraft limits events,
	 * sounds and particles by range and leaves out the player who caused an event or sound.
	 */
	private void broadcast(Packet<? super ClientGamePacketListener> packet) {
		for (ServerPlayer player : players()) if (player.connection != null) player.connection.send(packet);
	}
	@Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { changedBlocks.add(pos.immutable()); }

	public void broadcastChanges() {
		List<BlockPos> changed = List.copyOf(changedBlocks);
		changedBlocks.clear();
		for (BlockPos pos : changed) {
			broadcast(new ClientboundBlockUpdatePacket(pos, getBlockState(pos)));
			BlockEntity blockEntity = getBlockEntity(pos);
			Packet<ClientGamePacketListener> data = blockEntity == null ? null : blockEntity.getUpdatePacket();
			if (data != null) broadcast(data);
		}
	}

	@Override public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) { broadcast(new ClientboundLevelEventPacket(type, pos, data, false)); }

	@Override public void playSound(@Nullable Entity source, double x, double y, double z, Holder<SoundEvent> sound,
						  SoundSource category, float volume, float pitch) {
		broadcast(new ClientboundSoundPacket(sound, category, x, y, z, volume, pitch, random.nextLong()));
	}

	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
														 double xDist, double yDist, double zDist, double speed) {
		broadcast(new ClientboundLevelParticlesPacket(particle, false, false, x, y, z,
				(float) xDist, (float) yDist, (float) zDist, (float) speed, count));
		// Counts all players, including those without a connection. Minecraft counts only the
		// players it actually sent the packet to.
		return players().size();
	}
}
