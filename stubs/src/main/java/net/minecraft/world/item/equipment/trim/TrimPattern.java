// Stand-in for Minecraft's TrimPattern, plain, for this mod's calls.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.resources.Identifier;

public record TrimPattern(Identifier assetId) {}
