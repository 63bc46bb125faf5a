// Stand-in for Minecraft's Registry, plain, for this mod's calls.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
	ResourceKey<? extends Registry<T>> key();
	Holder.Reference<T> registerValue(ResourceKey<T> key, T value);
	Identifier getKey(T value);
	int getId(T value);
	T byId(int id);
	Optional<Holder.Reference<T>> get(int id);
	Optional<Holder.Reference<T>> get(Identifier id);
	T getValue(Identifier id);
	Holder<T> wrapAsHolder(T value);
	boolean isInTag(TagKey<T> tag, T value);
	/** Puts values into a tag; content owners fill the vanilla tags at bootstrap. */
	void bindTag(TagKey<T> tag, Collection<T> values);

	default T getValue(ResourceKey<T> key) { return getValue(key.identifier()); }
	default boolean containsKey(Identifier id) { return getValue(id) != null; }
	default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }
	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return register(registry, ResourceKey.create(registry.key(), id), value); }
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registry.registerValue(key, value); return value; }
	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return registry.registerValue(ResourceKey.create(registry.key(), id), value); }
}
