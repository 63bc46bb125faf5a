// Stand-in for Minecraft's Vec3, plain, for this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public static Vec3 atLowerCornerWithOffset(Vec3i pos, double dx, double dy, double dz) {
		return new Vec3(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz);
	}
	public static Vec3 atCenterOf(Vec3i pos) { return atLowerCornerWithOffset(pos, 0.5, 0.5, 0.5); }
	public static Vec3 atBottomCenterOf(Vec3i pos) { return atLowerCornerWithOffset(pos, 0.5, 0.0, 0.5); }
	public double x() { return x; }
	public double y() { return y; }
	public double z() { return z; }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
	public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }
	public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
	public double lengthSqr() { return x * x + y * y + z * z; }
	public double length() { return Math.sqrt(lengthSqr()); }
	public double distanceToSqr(Vec3 other) { return subtract(other).lengthSqr(); }
	public double distanceTo(Vec3 other) { return Math.sqrt(distanceToSqr(other)); }
	public boolean closerThan(Vec3 other, double distance) { return distanceToSqr(other) < distance * distance; }

	public Vec3 offsetRandomXZ(RandomSource random, float spread) {
		return add((random.nextFloat() - 0.5F) * spread, 0.0, (random.nextFloat() - 0.5F) * spread);
	}
	/**
	 * Compares with ==, so NaN never equals itself and 0.0 equals -0.0, unlike Minecraft's Vec3,
	 * which uses Double.compare.
	 */
	@Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
	@Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
}
