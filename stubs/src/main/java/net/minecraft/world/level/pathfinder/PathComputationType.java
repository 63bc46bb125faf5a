// Stand-in for Minecraft's PathComputationType, plain, for this mod's calls.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
	LAND,
	WATER,
	AIR
}
