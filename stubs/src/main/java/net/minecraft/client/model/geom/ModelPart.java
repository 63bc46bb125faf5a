// Stand-in for Minecraft's ModelPart, plain, for this mod's calls.
package net.minecraft.client.model.geom;

/** Keeps which layer it is, not its cubes. */
public record ModelPart(ModelLayerLocation layer) { }
