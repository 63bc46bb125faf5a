// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.model.geom;

/** Keeps which layer it is, not its cubes. */
public record ModelPart(ModelLayerLocation layer) { }
