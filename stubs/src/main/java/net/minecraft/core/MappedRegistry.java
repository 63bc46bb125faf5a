// Stand-in for Minecraft's MappedRegistry, plain, for this mod's calls.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/** The registry: values in registration order, numeric ids by that order. */
public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	public ResourceKey<? extends Registry<T>> key() { return key; }

	/**
	 * Registration is accepted at any time in this stub, unlike Minecraft's MappedRegistry, which
	 * is frozen after bootstrap and then throws on any further registration.
	 */
	public Holder.Reference<T> registerValue(ResourceKey<T> valueKey, T value) {
		if (byLocation.containsKey(valueKey.identifier())) throw new IllegalStateException("Duplicate registration of " + valueKey);
		Holder.Reference<T> holder = new Holder.Reference<>(this, valueKey, value);
		byId.add(holder);
		byLocation.put(valueKey.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}

	public Identifier getKey(T value) { return byValue.containsKey(value) ? byValue.get(value).key().identifier() : null; }
	public int getId(T value) { return byId.indexOf(byValue.get(value)); }
	public T byId(int id) { return get(id).map(Holder::value).orElse(null); }
	public Optional<Holder.Reference<T>> get(int id) { return id >= 0 && id < byId.size() ? Optional.of(byId.get(id)) : Optional.empty(); }
	public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byLocation.get(id)); }
	public Optional<Holder.Reference<T>> get(ResourceKey<T> valueKey) { return get(valueKey.identifier()); }
	public T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }
	public Stream<Holder.Reference<T>> listElements() { return List.copyOf(byId).stream(); }
	public Holder<T> wrapAsHolder(T value) { return byValue.containsKey(value) ? byValue.get(value) : Holder.direct(value); }
	public boolean isInTag(TagKey<T> tag, T value) { return tags.getOrDefault(tag, Set.of()).contains(value); }
	public void bindTag(TagKey<T> tag, Collection<T> values) { tags.computeIfAbsent(tag, t -> Collections.newSetFromMap(new IdentityHashMap<>())).addAll(values); }
	public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).toList().iterator(); }
	public String toString() { return "Registry[" + key.identifier() + "]"; }
}
