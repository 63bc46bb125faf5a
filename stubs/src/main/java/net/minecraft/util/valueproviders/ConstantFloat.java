// Stand-in for Minecraft's ConstantFloat, plain, for this mod's calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public record ConstantFloat(float value) implements SampledFloat {
	public static ConstantFloat of(float value) { return new ConstantFloat(value); }
	public float sample(RandomSource random) { return value; }
}
