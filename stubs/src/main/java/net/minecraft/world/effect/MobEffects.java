// Stand-in for Minecraft's MobEffects, plain, for this mod's calls.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
	public static final Holder<MobEffect> SPEED = register("speed");
	public static final Holder<MobEffect> SLOWNESS = register("slowness");
	public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue");
	private MobEffects() {}
	/**
	 * Effects carry no category, colour or attribute modifiers here, unlike Minecraft.
	 */
	private static Holder<MobEffect> register(String name) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect());
	}
}
