// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) { }
