// Stand-in for Minecraft's Attributes, plain, for this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Attributes {
	public static final Holder<Attribute> GRAVITY = register("gravity", 0.08D, -1.0D, 1.0D);
	public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0D, 0.0D, 1.0D);
	public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0D, 1.0D, 1024.0D);
	/**
	 * ALL exists only in this stub; LivingEntity here gives every entity each attribute in it.
	 */
	public static final List<Holder<Attribute>> ALL = List.of(GRAVITY, KNOCKBACK_RESISTANCE, MAX_HEALTH);
	private Attributes() {}

	private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
		return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(name),
				new Attribute("attribute.name." + name, defaultValue, min, max));
	}
}
