// Stand-in for Minecraft's ModelFeatureRenderer, plain, for this mod's calls.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
	public record CrumblingOverlay(int progress) { }
}
