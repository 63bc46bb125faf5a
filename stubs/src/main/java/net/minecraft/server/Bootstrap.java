// Stand-in for Minecraft's Bootstrap, plain, for this mod's calls.
package net.minecraft.server;

import java.util.List;

/** Registers the vanilla content once per JVM by loading each holder class, whose static fields register. */
public final class Bootstrap {
	private static final List<String> HOLDERS = List.of("net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
			"net.minecraft.core.component.DataComponents", "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
			"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.JukeboxSongs", "net.minecraft.world.item.Items",
			"net.minecraft.world.level.block.entity.BlockEntityTypes", "net.minecraft.world.inventory.MenuType", "net.minecraft.world.entity.EntityType",
			"net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.item.crafting.RecipeType");
	private static boolean done;

	public static synchronized void bootStrap() {
		if (done) return;
		done = true;
		for (String holder : HOLDERS) {
			try {
				Class.forName(holder);
			} catch (ClassNotFoundException e) { throw new IllegalStateException("Missing vanilla content holder " + holder, e); }
		}
	}
}
