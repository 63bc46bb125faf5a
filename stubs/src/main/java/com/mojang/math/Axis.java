// Stand-in for Minecraft's Axis, plain, for this mod's calls.
package com.mojang.math;

public interface Axis {
	Axis YP = radians -> new Rotation(0, 1, 0, radians), ZP = radians -> new Rotation(0, 0, 1, radians);
	Rotation rotation(float radians);
	default Rotation rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
	/** A right-handed turn by angle (radians) about a unit axis. */
	record Rotation(double x, double y, double z, double angle) { }
}
