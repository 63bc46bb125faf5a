// Stand-in for Minecraft's Enchantments, plain, for this mod's calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.tags.EnchantmentTags;

/** A few vanilla enchantments, two of them curses; registered when this class loads (Bootstrap). */
public final class Enchantments {
	/**
	 * Unlike the game, where these fields are only keys and enchantments come from data, loading
	 * this class registers each one itself.
	 */
	public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", 5, 1, 11);
	public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency", 5, 1, 10);
	public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", 3, 5, 8);
	public static final ResourceKey<Enchantment> MENDING = register("mending", 1, 25, 25);
	public static final ResourceKey<Enchantment> BINDING_CURSE = register("binding_curse", 1, 25, 0);
	public static final ResourceKey<Enchantment> VANISHING_CURSE = register("vanishing_curse", 1, 25, 0);

	static {
		Registry<Enchantment> registry = BuiltInRegistries.ENCHANTMENT;
		registry.bindTag(EnchantmentTags.CURSE, List.of(registry.getValue(BINDING_CURSE), registry.getValue(VANISHING_CURSE)));
	}

	private Enchantments() {}

	private static ResourceKey<Enchantment> register(String name, int maxLevel, int minCostBase, int minCostPerLevel) {
		ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
		Registry.register(BuiltInRegistries.ENCHANTMENT, key, new Enchantment(Component.translatable("enchantment.minecraft." + name), maxLevel, minCostBase, minCostPerLevel));
		return key;
	}
}
