// Stand-in for net.minecraft.util.valueproviders.SampledFloat (Minecraft): plain, written for this mod's calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public interface SampledFloat {
	float sample(RandomSource random);
}
