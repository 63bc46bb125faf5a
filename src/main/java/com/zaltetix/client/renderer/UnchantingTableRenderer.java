/*
 * Renders an unchanting table in two steps: extractRenderState copies the block entity's animation
 * values into a RenderState once per frame, blending each previous-tick value with the current one
 * by partialTick, and submit then draws from that state alone. The book is drawn inside its own
 * pushed pose, and the upgrade label, chosen during extraction, is handed to UpgradeHolograms
 * after that pose is popped.
 */
package com.zaltetix.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.config.ExperimentConfig;

import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Draws the unchanting table's floating book from the block entity's animation values, as the
 * enchanting table draws its own, and the upgrade label when holograms are on.
 */
public final class UnchantingTableRenderer implements BlockEntityRenderer<UnchantingTableBlockEntity, UnchantingTableRenderer.RenderState> {
    /**
     * The vanilla enchanting table book texture is reused for this book.
     */
    private static final Identifier BOOK_TEXTURE = Identifier.withDefaultNamespace("textures/entity/enchanting_table_book.png");

    private final BookModel bookModel;

    public UnchantingTableRenderer(BlockEntityRendererProvider.Context context) {
        // The book model is baked once, from the vanilla book layer, when the renderer is made.
        this.bookModel = new BookModel(context.bakeLayer(ModelLayers.BOOK));
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(
        UnchantingTableBlockEntity table,
        RenderState state,
        float partialTick,
        Vec3 cameraPosition,
        ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(table, state, partialTick, cameraPosition, breakProgress);
        // Every value is interpolated between the last two client ticks.
        state.time = table.time + partialTick;
        // For example oOpen 0.3, open 0.4 and partialTick 0.5 give an open of 0.35.
        state.open = Mth.lerp(partialTick, table.oOpen, table.open);
        state.flip = Mth.lerp(partialTick, table.oFlip, table.flip);
        // The turn takes the short way round, so the book never spins past the player.
        float turn = Mth.wrapDegrees((table.rot - table.oRot) * Mth.RAD_TO_DEG) * Mth.DEG_TO_RAD;
        state.rot = table.oRot + turn * partialTick;
        // Set on every extract, so it is null whenever holograms are off or the camera is out of
        // range.
        state.label = ExperimentConfig.upgradeHolograms() && UpgradeHolograms.isCloseEnough(table, cameraPosition)
            ? UpgradeHolograms.labelFor(table)
            : null;
    }

    @Override
    public void submit(RenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        // The book hovers over the 12 pixel table top and bobs slowly.
        poseStack.translate(0.5F, 0.85F + Mth.sin(state.time * 0.1F) * 0.01F, 0.5F);
        // The yaw comes first, so the 80 degree tilt about Z is applied in the already turned
        // frame.
        poseStack.mulPose(Axis.YP.rotation(-state.rot));
        poseStack.mulPose(Axis.ZP.rotationDegrees(80.0F));
        // Two pages turn, a little apart, each between 0 (left) and 1 (right).
        float page1 = Mth.clamp(Mth.frac(state.flip + 0.25F) * 1.6F - 0.3F, 0.0F, 1.0F);
        float page2 = Mth.clamp(Mth.frac(state.flip + 0.75F) * 1.6F - 0.3F, 0.0F, 1.0F);
        // Lighting and crumbling come from the base render state filled in by the super extract
        // call.
        collector.submitModel(
            this.bookModel,
            new BookModel.State(state.time, page1, page2, state.open),
            poseStack,
            this.bookModel.renderType(BOOK_TEXTURE),
            state.lightCoords,
            OverlayTexture.NO_OVERLAY,
            0,
            state.breakProgress
        );
        // Popped before the label, so the label is not turned or tilted with the book.
        poseStack.popPose();
        UpgradeHolograms.submit(state.label, state, poseStack, collector, camera);
    }

    /**
     * Per-frame copies of the animation values, so submit never reads the block entity.
     */
    public static final class RenderState extends BlockEntityRenderState {
        private float time;
        private float open;
        private float flip;
        private float rot;
        private @Nullable Component label;
    }
}
