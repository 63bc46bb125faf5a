/*
 * Block entity renderer for hoppers that draws nothing but a floating upgrade label.
 * extractRenderState fills the per-frame RenderState with a label only when the hopper has the
 * unhopper upgrade, holograms are enabled in the config, and the camera is within range. submit
 * hands that label to UpgradeHolograms, which skips drawing when it is null.
 */
package com.zaltetix.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class UnhopperRenderer implements BlockEntityRenderer<HopperBlockEntity, UnhopperRenderer.RenderState> {
    /**
     * The context is not used; the renderer holds no state of its own.
     */
    public UnhopperRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(
        HopperBlockEntity hopper,
        RenderState state,
        float partialTick,
        Vec3 cameraPosition,
        ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(hopper, state, partialTick, cameraPosition, breakProgress);
        state.label = null;
        boolean upgraded = hopper instanceof UnhopperUpgradeHolder holder && holder.hasUnhopperUpgrade();
        // The conditions short-circuit, so the distance test and label building run only for
        // upgraded hoppers with holograms switched on.
        state.label = upgraded
            && ExperimentConfig.upgradeHolograms()
            && UpgradeHolograms.isCloseEnough(hopper, cameraPosition)
            ? UpgradeHolograms.labelFor(hopper)
            : null;
    }

    @Override
    public void submit(RenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        UpgradeHolograms.submit(state.label, state, poseStack, collector, camera);
    }

    public static final class RenderState extends BlockEntityRenderState {
        /**
         * Null means no label is drawn this frame.
         */
        private @Nullable Component label;
    }
}
