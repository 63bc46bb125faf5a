// Stand-in for Minecraft, with Fabric's renderer additions's BlockStateModel, plain, for this mod's calls.
package net.minecraft.client.renderer.block.dispatch;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A block state's baked model; the chunk build asks it per position for its geometry key (equal keys draw the same) and quads. */
public interface BlockStateModel {
	Material.Baked particleMaterial();
	/** The stand-in's placeholder models carry no geometry. */
	default void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, Predicate<Direction> cullTest) { }
	default Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) { return this; }
	default Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) { return particleMaterial(); }
	default int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) { return 0; }
	default boolean hasMaterialFlag(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, int flag) {
		return (materialFlags(level, pos, state, random) & flag) != 0;
	}
}
