// Stand-in for Minecraft's WorldBorder, plain, for this mod's calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * Centre and size never change in this stub, unlike Minecraft's border, which can move and resize.
 */
public class WorldBorder {
	private double centerX;
	private double centerZ;
	private double size = 5.9999968E7;
	public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX() + 0.5, pos.getZ() + 0.5); }

	public boolean isWithinBounds(double x, double z) {
		return x >= centerX - size / 2 && x < centerX + size / 2 && z >= centerZ - size / 2 && z < centerZ + size / 2;
	}
}
