// Stand-in for Minecraft's LevelRenderer, plain, for this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Draws the client level. The chunk build keeps, per position the client was told about, the geometry key that the block's baked model gives there; a frame extracts and submits every block entity renderer. */
public class LevelRenderer {
	private final Minecraft minecraft;
	private final Map<BlockPos, Object> builtGeometry = new HashMap<>();
	private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = Map.of();

	public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

	public void createRenderers() {
		blockEntityRenderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(minecraft.font));
	}

	/**
	 * Rebuilds only positions already built, unlike the real renderer, which rebuilds every loaded
	 * section; the copy lets blockChanged remove keys during the loop.
	 */
	public void allChanged() { Map.copyOf(builtGeometry).keySet().forEach(this::blockChanged); }

	public void blockChanged(BlockPos pos) {
		BlockState state = minecraft.level.getBlockState(pos);
		BlockStateModel model = state.isAir() ? null : minecraft.getModelManager().getBlockModel(state);
		if (model == null) builtGeometry.remove(pos);
		else builtGeometry.put(pos.immutable(), model.createGeometryKey(minecraft.level, pos, state, RandomSource.create(pos.asLong())));
	}

	public Object geometryAt(BlockPos pos) { return builtGeometry.get(pos); }

	@SuppressWarnings({"unchecked", "rawtypes"}) public SubmitNodeCollector renderBlockEntities(Vec3 cameraPosition, float partialTick) {
		SubmitNodeCollector collector = new SubmitNodeCollector();
		CameraRenderState camera = new CameraRenderState();
		camera.pos = cameraPosition;
		camera.initialized = true;
		for (BlockEntity blockEntity : minecraft.level.getBlockEntities()) {
			BlockPos pos = blockEntity.getBlockPos();
			BlockEntityRenderer renderer = blockEntityRenderers.get(blockEntity.getType());
			if (renderer == null || !Vec3.atCenterOf(pos).closerThan(cameraPosition, renderer.getViewDistance())) continue;
			BlockEntityRenderState state = renderer.createRenderState();
			// Break progress is always null here, where the real renderer passes the overlay of a
			// block being mined.
			renderer.extractRenderState(blockEntity, state, partialTick, cameraPosition, null);
			PoseStack poseStack = new PoseStack();
			poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
			renderer.submit(state, poseStack, collector, camera);
		}
		return collector;
	}
}
