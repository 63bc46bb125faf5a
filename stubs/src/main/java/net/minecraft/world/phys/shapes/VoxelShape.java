// Stand-in for Minecraft's VoxelShape, plain, for this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
	static final int SIZE = 16;
	final BitSet bits;
	VoxelShape(BitSet bits) { this.bits = bits; }
	static int index(int x, int y, int z) { return (x * SIZE + y) * SIZE + z; }
	public boolean isEmpty() { return bits.isEmpty(); }

	public AABB bounds() {
		if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
		int[] min = {SIZE, SIZE, SIZE};
		int[] max = {-1, -1, -1};
		for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
			int[] c = {i / (SIZE * SIZE), i / SIZE % SIZE, i % SIZE};
			for (int a = 0; a < 3; a++) { min[a] = Math.min(min[a], c[a]); max[a] = Math.max(max[a], c[a]); }
		}
		return new AABB(min[0] / 16.0, min[1] / 16.0, min[2] / 16.0, (max[0] + 1) / 16.0, (max[1] + 1) / 16.0, (max[2] + 1) / 16.0);
	}

	/**
	 * Equal cells mean equal shapes here, while Minecraft's VoxelShape keeps Object identity
	 * equality.
	 */
	@Override public boolean equals(Object o) { return o instanceof VoxelShape other && other.bits.equals(bits); }
	@Override public int hashCode() { return bits.hashCode(); }
}
