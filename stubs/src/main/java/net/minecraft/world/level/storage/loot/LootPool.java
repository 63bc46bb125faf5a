// Stand-in for Minecraft's LootPool, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** When all its conditions pass, rolls a random entry a number of times. */
public record LootPool(ConstantValue rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
	public static Builder lootPool() { return new Builder(); }

	public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
		if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(context))) return;
		// Each roll picks an entry uniformly, with no entry weights or bonus rolls, unlike
		// Minecraft's LootPool, which picks entries by weight.
		for (int roll = Math.round(rolls.value()); roll > 0; roll--) entries.get(context.getRandom().nextInt(entries.size())).createItemStack(output, context);
	}

	public static class Builder {
		private ConstantValue rolls = ConstantValue.exactly(1.0F);
		private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
		private final List<LootItem> entries = new ArrayList<>();

		public Builder setRolls(ConstantValue rolls) { this.rolls = rolls; return this; }
		public Builder when(LootItemRandomChanceCondition condition) { conditions.add(condition); return this; }
		public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
		public LootPool build() { return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries)); }
	}
}
