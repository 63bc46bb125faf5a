// Stand-in for Minecraft's EnumProperty, plain, for this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
	private final List<T> values;
	/**
	 * An empty value list is accepted here, whereas Minecraft's EnumProperty throws for it.
	 */
	private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = List.copyOf(values); }

	@SafeVarargs
	public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
		return new EnumProperty<>(name, clazz, List.of(values));
	}

	@Override public List<T> getPossibleValues() { return values; }
}
