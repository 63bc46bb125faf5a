/*
 * Builds the outline for a hopper drawn upside down. A wide 16-pixel base (y 0–6) with a 12-wide
 * cavity cut into its bottom sits under an 8-wide neck (y 6–12), plus a spout chosen by facing.
 * The at method returns that shape only for a vanilla hopper when the upside-down config is on and
 * its block entity reports an unhopper upgrade; in every other case it returns null.
 */
package com.zaltetix.block;

import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public final class UpsideDownUnhopperShapes {
    private static final VoxelShape INNER_CAVITY = Block.column(12.0, 0.0, 5.0);
    private static final VoxelShape BODY_OUTLINE = Shapes.or(
        Block.column(16.0, 0.0, 6.0),
        Block.column(8.0, 6.0, 12.0)
    );
    /**
     * ONLY_FIRST keeps only the outline volume that lies outside the cavity, which hollows out y
     * 0–5 of the base.
     */
    private static final VoxelShape BODY = Shapes.join(BODY_OUTLINE, INNER_CAVITY, BooleanOp.ONLY_FIRST);
    /**
     * One spout box turned into a map with an entry for each horizontal direction.
     */
    private static final Map<Direction, VoxelShape> SIDE_SPOUTS = Shapes.rotateHorizontal(
        Block.boxZ(4.0, 8.0, 12.0, 0.0, 4.0)
    );
    /**
     * The DOWN spout sits on top (y 12–16) because the whole hopper is flipped.
     */
    private static final VoxelShape DOWN_SPOUT = Block.column(4.0, 12.0, 16.0);

    private UpsideDownUnhopperShapes() {
    }

    public static VoxelShape forFacing(Direction facing) {
        VoxelShape spout = facing == Direction.DOWN ? DOWN_SPOUT : SIDE_SPOUTS.get(facing);
        // A facing with no entry, such as UP, falls back to the bare body without a spout.
        return spout == null ? BODY : Shapes.or(BODY, spout);
    }

    public static @Nullable VoxelShape at(BlockState state, BlockGetter level, BlockPos pos) {
        // The block state and config are checked before the block entity lookup.
        if (!state.is(Blocks.HOPPER) || !ExperimentConfig.upsideDownUnhoppers()) {
            return null;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // A missing block entity, or one that is not an UnhopperUpgradeHolder, gives null just
        // like a holder without the upgrade.
        return blockEntity instanceof UnhopperUpgradeHolder holder && holder.hasUnhopperUpgrade()
            ? forFacing(state.getValue(HopperBlock.FACING))
            : null;
    }
}
