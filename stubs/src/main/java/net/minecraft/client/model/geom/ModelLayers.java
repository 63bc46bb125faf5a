// Stand-in for net.minecraft.client.model.geom.ModelLayers (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
	public static final ModelLayerLocation BOOK = new ModelLayerLocation(Identifier.withDefaultNamespace("book"), "main");
}
