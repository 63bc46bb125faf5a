// Stand-in for net.minecraft.world.level.redstone.Orientation (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.level.redstone;

import net.minecraft.core.Direction;

public record Orientation(Direction front) {}
