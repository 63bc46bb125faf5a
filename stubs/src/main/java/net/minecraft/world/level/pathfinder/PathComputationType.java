// Stand-in for net.minecraft.world.level.pathfinder.PathComputationType (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
	LAND,
	WATER,
	AIR
}
