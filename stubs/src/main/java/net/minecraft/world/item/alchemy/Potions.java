// Stand-in for Minecraft's Potions, plain, for this mod's calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.*;

/** A few vanilla potions; registered when this class loads (Bootstrap). */
public final class Potions {
	public static final Holder<Potion> WATER = register(new Potion("water"));
	public static final Holder<Potion> MUNDANE = register(new Potion("mundane"));
	public static final Holder<Potion> AWKWARD = register(new Potion("awkward"));
	public static final Holder<Potion> SWIFTNESS = register(new Potion("swiftness", new MobEffectInstance(MobEffects.SPEED, 3600)));

	private Potions() {}

	private static Holder<Potion> register(Potion potion) { return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(potion.name()), potion); }
}
