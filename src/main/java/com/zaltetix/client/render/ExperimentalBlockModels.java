/*
 * Swaps the baked hopper model for an unhopper visual model at render time, but only when the
 * hopper's block entity reports the unhopper upgrade. register hooks model loading after baking:
 * baked models of the two carrier blocks are recorded by state, and each vanilla hopper model is
 * wrapped in ExperimentalModel. Every wrapper method calls select, which builds the carrier state
 * matching the hopper's facing and enabled values and looks up the recorded model. If no model is
 * recorded for that state, the original model and state are used instead, so the hopper draws as
 * plain.
 */
package com.zaltetix.client.render;

import com.zaltetix.block.ModBlocks;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ExperimentalBlockModels {
    /**
     * Keyed by full block state, so each facing and enabled variant of a carrier block keeps its
     * own baked model.
     */
    private static final Map<BlockState, BlockStateModel> CARRIER_MODELS = new ConcurrentHashMap<>();

    private ExperimentalBlockModels() {
    }

    public static void register() {
        // Carrier models pass through unchanged and are only remembered; hopper models are
        // replaced by a wrapper that still holds the original for the fallback path.
        ModelLoadingPlugin.register(context -> context.modifyBlockModelAfterBake().register((model, modifierContext) -> {
            BlockState state = modifierContext.state();
            if (isCarrier(state.getBlock())) {
                CARRIER_MODELS.put(state, model);
                return model;
            }

            if (state.is(Blocks.HOPPER)) {
                return new ExperimentalModel(model);
            }

            return model;
        }));
    }

    private static boolean isCarrier(Block block) {
        return block == ModBlocks.UNHOPPER_VISUAL || block == ModBlocks.UPSIDE_DOWN_UNHOPPER_VISUAL;
    }

    /**
     * Returns the model and state to draw with, for example a north-facing enabled upgraded hopper
     * maps to the carrier default state with FACING north and ENABLED true, and a missing map
     * entry falls back to the original pair.
     */
    private static Selection select(BlockStateModel original, BlockAndTintGetter level, BlockPos pos, BlockState actualState) {
        BlockState carrierState = null;
        if (actualState.is(Blocks.HOPPER)) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof UnhopperUpgradeHolder holder && holder.hasUnhopperUpgrade()) {
                // The config flag is read on each call, so flipping it picks the other carrier on
                // the next render without rebaking models.
                Block carrier = ExperimentConfig.upsideDownUnhoppers()
                    ? ModBlocks.UPSIDE_DOWN_UNHOPPER_VISUAL
                    : ModBlocks.UNHOPPER_VISUAL;
                // Copying FACING and ENABLED requires both carrier blocks to declare these hopper
                // properties, since setValue rejects a property the state does not have.
                carrierState = carrier.defaultBlockState()
                    .setValue(HopperBlock.FACING, actualState.getValue(HopperBlock.FACING))
                    .setValue(HopperBlock.ENABLED, actualState.getValue(HopperBlock.ENABLED));
            }
        }

        BlockStateModel selected = carrierState == null ? null : CARRIER_MODELS.get(carrierState);
        return selected == null ? new Selection(original, actualState) : new Selection(selected, carrierState);
    }

    private record Selection(BlockStateModel model, BlockState state) {
    }

    /**
     * Keeps the chosen model beside the nested key so that equal nested keys from the original and
     * a carrier model stay distinct.
     */
    private record GeometryKey(BlockStateModel model, Object nestedKey) {
    }

    private static final class ExperimentalModel extends WrapperBlockStateModel {
        private ExperimentalModel(BlockStateModel wrapped) {
            super(wrapped);
        }

        @Override
        public void emitQuads(
            QuadEmitter emitter,
            BlockAndTintGetter level,
            BlockPos pos,
            BlockState state,
            RandomSource random,
            Predicate<Direction> cullTest
        ) {
            Selection selection = select(wrapped, level, pos, state);
            // The selected state is passed on, so a carrier model sees its own block state rather
            // than the hopper's.
            selection.model().emitQuads(emitter, level, pos, selection.state(), random, cullTest);
        }

        @Override
        public Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
            Selection selection = select(wrapped, level, pos, state);
            Object nestedKey = selection.model().createGeometryKey(level, pos, selection.state(), random);
            // No nested key means the geometry must not be cached, so none is made for it here either.
            return nestedKey == null ? null : new GeometryKey(selection.model(), nestedKey);
        }

        @Override
        public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) {
            // Particles come from the same selection as the geometry, so breaking an upgraded
            // hopper shows the carrier's particle material.
            Selection selection = select(wrapped, level, pos, state);
            return selection.model().particleMaterial(level, pos, selection.state());
        }

        @Override
        public int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
            // Material flags are also routed through select so they match the quads emitted for
            // the chosen model.
            Selection selection = select(wrapped, level, pos, state);
            return selection.model().materialFlags(level, pos, selection.state(), random);
        }

        @Override
        public boolean hasMaterialFlag(
            BlockAndTintGetter level,
            BlockPos pos,
            BlockState state,
            RandomSource random,
            int flag
        ) {
            Selection selection = select(wrapped, level, pos, state);
            return selection.model().hasMaterialFlag(level, pos, selection.state(), random, flag);
        }
    }
}
