// Stand-in for Minecraft's TagValueInput, plain, for this mod's calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.util.ProblemReporter;

/** Values that fail to decode are reported and read as absent. */
public record TagValueInput(ProblemReporter reporter, CompoundTag tag) implements ValueInput {
	/**
	 * Registries are ignored and values decode with plain NbtOps; Minecraft decodes with
	 * registry-aware ops from the lookup.
	 */
	public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) { return new TagValueInput(reporter, tag); }

	public <T> Optional<T> read(String key, Codec<T> codec) {
		return tag.containsKey(key) ? codec.parse(NbtOps.INSTANCE, tag.get(key)).ifError(e -> reporter.report(key + ": " + e.message())).result() : Optional.empty();
	}

	public Optional<ValueInput> child(String key) { return tag.getCompound(key).map(child -> new TagValueInput(reporter, child)); }
	public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
	public short getShortOr(String key, short fallback) { return tag.getShortOr(key, fallback); }
	public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
	public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
}
