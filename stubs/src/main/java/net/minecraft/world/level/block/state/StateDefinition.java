// Stand-in for Minecraft's StateDefinition, plain, for this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final O owner;
	private final List<Property<?>> properties;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
		this.owner = owner;
		this.properties = List.copyOf(properties);
		List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
		combinations.add(Map.of());
		for (Property<?> property : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> partial : combinations) {
				for (Comparable<?> value : property.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
					values.put(property, value);
					next.add(values);
				}
			}
			combinations = next;
		}
		for (Map<Property<?>, Comparable<?>> values : combinations) {
			Map<Property<?>, Comparable<?>> frozen = java.util.Collections.unmodifiableMap(values);
			states.put(frozen, factory.create(owner, frozen));
		}
	}
	public S any() { return states.values().iterator().next(); }
	public List<S> getPossibleStates() { return List.copyOf(states.values()); }
	public S lookup(Map<Property<?>, Comparable<?>> values) { return states.get(values); }
	public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();
		public Builder(O owner) { this.owner = owner; }

		/**
		 * Nothing is checked here; Minecraft's builder throws on a duplicate property name.
		 */
		public Builder<O, S> add(Property<?>... added) {
			for (Property<?> property : added) {
				properties.add(property);
			}
			return this;
		}
		public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
	}
}
