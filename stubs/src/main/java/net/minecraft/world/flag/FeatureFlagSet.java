// Stand-in for Minecraft's FeatureFlagSet, plain, for this mod's calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
