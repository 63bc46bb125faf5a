package com.zaltetix.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaltetix.config.ExperimentConfig;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Draws only the upgrade label of a furnace or brewing stand, vanilla or the mod's. The block
 * itself comes from its block model.
 */
public final class UpgradeHologramRenderer<T extends BlockEntity> implements BlockEntityRenderer<T, UpgradeHologramRenderer.RenderState> {
    public UpgradeHologramRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(
        T blockEntity,
        RenderState state,
        float partialTick,
        Vec3 cameraPosition,
        ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPosition, breakProgress);
        // The render state object is reused, so the label is reassigned on every extract. The
        // distance check runs only after the cheaper flag check passes.
        state.label = ExperimentConfig.upgradeHolograms() && UpgradeHolograms.isCloseEnough(blockEntity, cameraPosition)
            ? UpgradeHolograms.labelFor(blockEntity)
            : null;
    }

    @Override
    public void submit(RenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // A null label submits nothing.
        UpgradeHolograms.submit(state.label, state, poseStack, collector, camera);
    }

    public static final class RenderState extends BlockEntityRenderState {
        private @Nullable Component label;
    }
}
