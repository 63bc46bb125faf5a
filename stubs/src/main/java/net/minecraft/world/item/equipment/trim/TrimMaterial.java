// Stand-in for Minecraft's TrimMaterial, plain, for this mod's calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.resources.Identifier;

public record TrimMaterial(Identifier assetName) {}
