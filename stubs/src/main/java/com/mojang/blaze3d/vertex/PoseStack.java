// Stand-in for Minecraft's PoseStack, plain, for this mod's calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.*;

import net.minecraft.world.phys.Vec3;

/** A stack of affine transforms (3x4 row-major matrices). */
public class PoseStack {
	/**
	 * Poses are double 3x4 affine matrices with no normal matrix, unlike Minecraft, whose poses
	 * hold float Matrix4f and Matrix3f matrices.
	 */
	private final Deque<double[]> poses = new ArrayDeque<>();

	public PoseStack() { poses.push(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0}); }
	public void pushPose() { poses.push(poses.peek().clone()); }
	public void popPose() { poses.pop(); }
	public void translate(double x, double y, double z) { multiply(new double[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z}); }

	/** Rodrigues' rotation matrix. */
	public void mulPose(Axis.Rotation r) {
		double c = Math.cos(r.angle()), s = Math.sin(r.angle()), t = 1 - c, x = r.x(), y = r.y(), z = r.z();
		multiply(new double[] {t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0, t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
				t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0});
	}

	public Vec3 transform(Vec3 p) {
		double[] m = poses.peek();
		return new Vec3(m[0] * p.x() + m[1] * p.y() + m[2] * p.z() + m[3], m[4] * p.x() + m[5] * p.y() + m[6] * p.z() + m[7], m[8] * p.x() + m[9] * p.y() + m[10] * p.z() + m[11]);
	}

	private void multiply(double[] right) {
		double[] left = poses.pop(), result = new double[12];
		for (int i = 0; i < 12; i++) {
			int row = i / 4, col = i % 4;
			result[i] = (col == 3 ? left[row * 4 + 3] : 0) + left[row * 4] * right[col] + left[row * 4 + 1] * right[4 + col] + left[row * 4 + 2] * right[8 + col];
		}
		poses.push(result);
	}
}
