// Stand-in for Minecraft's Orientation, plain, for this mod's calls.
package net.minecraft.world.level.redstone;

import net.minecraft.core.Direction;

public record Orientation(Direction front) {}
