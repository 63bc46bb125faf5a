// Stand-in for Minecraft's SampledFloat, plain, for this mod's calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public interface SampledFloat {
	float sample(RandomSource random);
}
