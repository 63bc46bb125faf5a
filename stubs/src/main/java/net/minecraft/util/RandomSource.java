// Stand-in for net.minecraft.util.RandomSource (Minecraft): plain, written for this mod's calls.
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

/** The JDK's RandomGenerator methods over java.util.Random's longs. */
public interface RandomSource extends RandomGenerator {
	static RandomSource create() { return create(new Random().nextLong()); }
	static RandomSource create(long seed) { return new Random(seed)::nextLong; }
}
