// Stand-in for Minecraft's TagValueOutput, plain, for this mod's calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.util.ProblemReporter;

/** Values that fail to encode are reported and left out. */
public record TagValueOutput(ProblemReporter reporter, CompoundTag tag) implements ValueOutput {
	/**
	 * Registries are ignored and values encode with plain NbtOps; Minecraft encodes with
	 * registry-aware ops from the lookup.
	 */
	public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) { return new TagValueOutput(reporter, new CompoundTag()); }
	public CompoundTag buildResult() { return tag; }

	public <T> void store(String key, Codec<T> codec, T value) {
		codec.encodeStart(NbtOps.INSTANCE, value).ifSuccess(encoded -> tag.put(key, encoded)).ifError(e -> reporter.report(key + ": " + e.message()));
	}

	public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
	public void putShort(String key, short value) { tag.putShort(key, value); }
	public void putInt(String key, int value) { tag.putInt(key, value); }
	public void putLong(String key, long value) { tag.putLong(key, value); }
	public ValueOutput child(String key) { CompoundTag child = new CompoundTag(); tag.put(key, child); return new TagValueOutput(reporter, child); }
}
