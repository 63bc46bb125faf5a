// Stand-in for Minecraft's LootItemRandomChanceCondition, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceCondition(float probability) {
	/**
	 * This stub returns the condition itself with a plain float chance, where Minecraft's
	 * randomChance returns a condition builder.
	 */
	public static LootItemRandomChanceCondition randomChance(float probability) { return new LootItemRandomChanceCondition(probability); }
	public boolean test(LootContext context) { return context.getRandom().nextFloat() < probability; }
}
