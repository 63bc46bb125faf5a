// Stand-in for Minecraft's Tag, plain, for this mod's calls.
package net.minecraft.nbt;

public interface Tag {
	Tag copy();

	/** Immutable, so copies are itself; a number keeps its Java type. */
	record NumericTag(Number value) implements Tag { public Tag copy() { return this; } }
	record StringTag(String value) implements Tag { public Tag copy() { return this; } }
}
