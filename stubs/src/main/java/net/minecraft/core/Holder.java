// Stand-in for Minecraft's Holder, plain, for this mod's calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();
	Optional<ResourceKey<T>> unwrapKey();
	boolean is(TagKey<T> tag);

	default boolean is(Holder<T> other) { return value() == other.value(); }
	default String getRegisteredName() { return unwrapKey().map(key -> key.identifier().toString()).orElse("[unregistered]"); }
	static <T> Holder<T> direct(T value) { return new Direct<>(value); }

	record Direct<T>(T value) implements Holder<T> {
		public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
		public boolean is(TagKey<T> tag) { return false; }
	}

	record Reference<T>(Registry<T> owner, ResourceKey<T> key, T value) implements Holder<T> {
		public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
		public boolean is(TagKey<T> tag) { return owner.isInTag(tag, value); }
	}
}
