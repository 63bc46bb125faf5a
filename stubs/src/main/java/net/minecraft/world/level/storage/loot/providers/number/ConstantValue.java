// Stand-in for net.minecraft.world.level.storage.loot.ConstantValue (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A fixed number of loot rolls. */
public record ConstantValue(float value) {
	public static ConstantValue exactly(float value) { return new ConstantValue(value); }
}
