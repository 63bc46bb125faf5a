// Stand-in for Minecraft's FeatureFlags, plain, for this mod's calls.
package net.minecraft.world.flag;

/** The feature sets content can require; the stand-in has only vanilla. */
public final class FeatureFlags {
	public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();
}
