// Stand-in for net.minecraft.world.item.equipment.trim.TrimPattern (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.resources.Identifier;

public record TrimPattern(Identifier assetId) {}
