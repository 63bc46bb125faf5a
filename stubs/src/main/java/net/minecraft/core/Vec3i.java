// Stand-in for Minecraft's Vec3i, plain, for this mod's calls.
package net.minecraft.core;

public class Vec3i {
	protected final int x;
	protected final int y;
	protected final int z;

	public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public boolean equals(Object other) { return other instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
	public int hashCode() { return (y + z * 31) * 31 + x; }
	public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
