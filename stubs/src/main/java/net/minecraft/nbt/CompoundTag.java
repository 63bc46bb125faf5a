// Stand-in for Minecraft's CompoundTag, plain, for this mod's calls.
package net.minecraft.nbt;

import java.util.*;

/** Named tags; a missing or mistyped value reads as the given default. */
public final class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
	/**
	 * Keys keep insertion order here; the game's compound tag is backed by a hash map and keeps
	 * none.
	 */
	public void putBoolean(String key, boolean value) { put(key, new NumericTag((byte) (value ? 1 : 0))); }
	public void putShort(String key, short value) { put(key, new NumericTag(value)); }
	public void putInt(String key, int value) { put(key, new NumericTag(value)); }
	public void putLong(String key, long value) { put(key, new NumericTag(value)); }
	private Optional<Number> number(String key) { return get(key) instanceof NumericTag n ? Optional.of(n.value()) : Optional.empty(); }
	public boolean getBooleanOr(String key, boolean fallback) { return number(key).map(n -> n.byteValue() != 0).orElse(fallback); }
	public short getShortOr(String key, short fallback) { return number(key).map(Number::shortValue).orElse(fallback); }
	public int getIntOr(String key, int fallback) { return number(key).map(Number::intValue).orElse(fallback); }
	public long getLongOr(String key, long fallback) { return number(key).map(Number::longValue).orElse(fallback); }
	public Optional<CompoundTag> getCompound(String key) { return get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty(); }
	public CompoundTag copy() { CompoundTag copy = new CompoundTag(); forEach((key, tag) -> copy.put(key, tag.copy())); return copy; }
}
