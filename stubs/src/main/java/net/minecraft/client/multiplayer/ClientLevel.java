// Stand-in for Minecraft's ClientLevel, plain, for this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelEventHandler;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** The client's copy of the level as the server's packets describe it, with the local player; level events go to the LevelEventHandler. */
public class ClientLevel extends Level implements BlockAndTintGetter {
	private final Minecraft minecraft;
	private final LevelEventHandler levelEventHandler;
	private final List<ParticleOptions> particles = new ArrayList<>();

	public ClientLevel(Minecraft minecraft, RegistryAccess registryAccess) {
		super(true, registryAccess);
		this.minecraft = minecraft;
		this.levelEventHandler = new LevelEventHandler(minecraft, this);
	}

	public void setServerVerifiedBlockState(BlockPos pos, BlockState state) { setBlock(pos, state, Block.UPDATE_CLIENTS); }
	@Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { minecraft.levelRenderer.blockChanged(pos); }
	@Override public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) { levelEventHandler.levelEvent(type, pos, data); }
	@Override public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { particles.add(particle); }
	public List<ParticleOptions> particles() { return particles; }

	/** Block entities run their client tickers (e.g. an animated book); entities follow the server. */
	public void tick() {
		gameTime++;
		tickBlockEntities();
	}
}
