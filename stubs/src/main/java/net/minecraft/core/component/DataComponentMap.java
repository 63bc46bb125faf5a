// Stand-in for Minecraft's DataComponentMap, plain, for this mod's calls.
package net.minecraft.core.component;

import java.util.*;

public interface DataComponentMap extends DataComponentGetter {
	default boolean has(DataComponentType<?> type) { return get(type) != null; }
	static Builder builder() { return new Builder(); }

	final class Builder {
		private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) values.remove(type); else values.put(type, value); return this; }

		public DataComponentMap build() {
			Map<DataComponentType<?>, Object> copy = Map.copyOf(values);
			return new DataComponentMap() {
				@SuppressWarnings("unchecked")
				public <T> T get(DataComponentType<? extends T> type) { return (T) copy.get(type); }
				public String toString() { return copy.toString(); }
			};
		}
	}
}
