// Stand-in for Minecraft's RandomSource, plain, for this mod's calls.
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

/** The JDK's RandomGenerator methods over java.util.Random's longs. */
public interface RandomSource extends RandomGenerator {
	static RandomSource create() { return create(new Random().nextLong()); }
	static RandomSource create(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override public long nextLong() { return random.nextLong(); }
			@Override public void setSeed(long newSeed) { random.setSeed(newSeed); }
		};
	}

	void setSeed(long seed);
}
