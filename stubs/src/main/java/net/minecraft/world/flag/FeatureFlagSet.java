// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
