// Stand-in for Minecraft's SubmitNodeCollector, plain, for this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** Collects what renderers submit for a frame; there is no GPU, so the submissions are the result. */
public class SubmitNodeCollector {
	private final List<NameTag> nameTags = new ArrayList<>();
	private final List<SubmittedModel> models = new ArrayList<>();
	private int order;

	public SubmitNodeCollector order(int order) {
		this.order = order;
		return this;
	}

	public void submitNameTag(PoseStack poseStack, Vec3 attachment, int offset, Component text, boolean seeThrough, int lightCoords, CameraRenderState camera) {
		Vec3 position = poseStack.transform(attachment);
		nameTags.add(new NameTag(position, text, seeThrough, order, position.distanceTo(camera.pos)));
	}

	public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords,
								int overlayCoords, int tintedColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
		// Only the pose's origin is kept; light, overlay, tint and crumbling overlay are dropped,
		// while the real collector queues them for drawing.
		models.add(new SubmittedModel(model, state, poseStack.transform(Vec3.ZERO), renderType, order));
	}

	public List<NameTag> nameTags() { return nameTags; }
	public List<SubmittedModel> models() { return models; }
	public record SubmittedModel(Model<?> model, Object state, Vec3 origin, RenderType renderType, int order) { }
	public record NameTag(Vec3 position, Component text, boolean seeThrough, int order, double distanceToCamera) { }
}
