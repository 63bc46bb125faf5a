// Stand-in for Minecraft's ConstantValue, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A fixed number of loot rolls. */
public record ConstantValue(float value) {
	public static ConstantValue exactly(float value) { return new ConstantValue(value); }
}
