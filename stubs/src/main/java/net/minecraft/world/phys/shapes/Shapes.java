// Stand-in for Minecraft's Shapes, plain, for this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.Direction;

public final class Shapes {
	private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);
	private static final VoxelShape EMPTY = new VoxelShape(new BitSet());
	private Shapes() {}
	public static VoxelShape block() { return BLOCK; }
	public static VoxelShape empty() { return EMPTY; }

	/**
	 * Rounds bounds to 1/16 cells and clamps them to the unit block, and an inverted box comes out
	 * empty; Minecraft keeps exact bounds, allows boxes past the block and throws when a min
	 * exceeds its max.
	 */
	public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		BitSet bits = new BitSet();
		int x0 = pixel(minX), y0 = pixel(minY), z0 = pixel(minZ);
		int x1 = pixel(maxX), y1 = pixel(maxY), z1 = pixel(maxZ);
		for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) for (int z = z0; z < z1; z++) bits.set(VoxelShape.index(x, y, z));
		return new VoxelShape(bits);
	}
	private static int pixel(double blockUnits) { return (int) Math.max(0, Math.min(VoxelShape.SIZE, Math.round(blockUnits * VoxelShape.SIZE))); }

	public static VoxelShape or(VoxelShape first, VoxelShape... others) {
		VoxelShape result = first;
		for (VoxelShape other : others) result = join(result, other, BooleanOp.OR);
		return result;
	}

	public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
		BitSet bits = new BitSet();
		int size = VoxelShape.SIZE * VoxelShape.SIZE * VoxelShape.SIZE;
		for (int i = 0; i < size; i++) if (op.apply(first.bits.get(i), second.bits.get(i))) bits.set(i);
		return new VoxelShape(bits);
	}

	public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
		Map<Direction, VoxelShape> rotated = new EnumMap<>(Direction.class);
		VoxelShape current = north;
		for (Direction direction : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
			rotated.put(direction, current);
			current = rotateClockwise(current);
		}
		return rotated;
	}

	private static VoxelShape rotateClockwise(VoxelShape shape) {
		BitSet bits = new BitSet();
		int last = VoxelShape.SIZE - 1;
		for (int i = shape.bits.nextSetBit(0); i >= 0; i = shape.bits.nextSetBit(i + 1)) {
			int x = i / (VoxelShape.SIZE * VoxelShape.SIZE);
			int y = i / VoxelShape.SIZE % VoxelShape.SIZE;
			int z = i % VoxelShape.SIZE;
			// North (low z) turns to east (high x).
			bits.set(VoxelShape.index(last - z, y, x));
		}
		return new VoxelShape(bits);
	}
}
