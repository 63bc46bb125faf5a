// Stand-in for Minecraft's Mth, plain, for this mod's calls.
package net.minecraft.util;

public final class Mth {
	public static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
	public static final float RAD_TO_DEG = 180.0F / (float) Math.PI;

	public static int floor(double value) { return (int) Math.floor(value); }
	public static int ceil(double value) { return (int) Math.ceil(value); }
	public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
	public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
	public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
	public static float frac(float value) { return value - (float) Math.floor(value); }
	/**
	 * atan2 and sin return Math's exact values here; Minecraft's Mth uses faster approximations,
	 * so results can differ slightly.
	 */
	public static double atan2(double y, double x) { return Math.atan2(y, x); }
	public static float sin(double radians) { return (float) Math.sin(radians); }
	public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}
}
