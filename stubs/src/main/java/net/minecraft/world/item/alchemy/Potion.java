// Stand-in for Minecraft's Potion, plain, for this mod's calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public record Potion(String name, List<MobEffectInstance> getEffects) {
	public Potion(String name, MobEffectInstance... effects) { this(name, List.of(effects)); }
	public boolean hasEffects() { return !getEffects.isEmpty(); }
}
