// Stand-in for Minecraft's LootTable, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(List.of(), List.of());
	private final List<LootPool> pools;
	private final List<CopyComponentsFunction> functions;

	private LootTable(List<LootPool> pools, List<CopyComponentsFunction> functions) { this.pools = List.copyOf(pools); this.functions = List.copyOf(functions); }
	public static Builder lootTable() { return new Builder(); }
	public List<ItemStack> getRandomItems(LootParams params) { return getRandomItems(params, params.getLevel().getRandom().nextLong()); }

	public List<ItemStack> getRandomItems(LootParams params, long seed) {
		LootContext context = new LootContext(params, RandomSource.create(seed));
		List<ItemStack> items = new ArrayList<>();
		for (LootPool pool : pools) {
			pool.addRandomItems(stack -> {
				for (CopyComponentsFunction function : functions) stack = function.apply(stack, context);
				if (!stack.isEmpty()) items.add(stack);
			}, context);
		}
		return items;
	}

	public void fill(Container container, LootParams params, long seed) {
		List<Integer> slots = new ArrayList<>();
		for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).isEmpty()) slots.add(i);
		Collections.shuffle(slots, new Random(seed));
		List<ItemStack> items = getRandomItems(params, seed);
		// Each stack goes whole into one shuffled empty slot, and stacks past the free slots are
		// dropped; Minecraft's fill also splits stacks across spare slots.
		for (int i = 0; i < items.size() && i < slots.size(); i++) container.setItem(slots.get(i), items.get(i));
	}

	public static class Builder {
		private final List<LootPool> pools = new ArrayList<>();
		private final List<CopyComponentsFunction> functions = new ArrayList<>();

		public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
		public Builder apply(CopyComponentsFunction.Builder function) { functions.add(function.build()); return this; }
		public LootTable build() { return new LootTable(pools, functions); }
	}
}
