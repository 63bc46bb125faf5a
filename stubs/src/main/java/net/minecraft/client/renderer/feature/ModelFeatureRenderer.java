// Stand-in for net.minecraft.client.renderer.feature.ModelFeatureRenderer (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
	public record CrumblingOverlay(int progress) { }
}
