// Stand-in for net.minecraft.world.item.equipment.trim.TrimMaterial (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.resources.Identifier;

public record TrimMaterial(Identifier assetName) {}
