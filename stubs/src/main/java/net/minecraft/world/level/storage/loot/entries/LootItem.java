// Stand-in for Minecraft's LootItem, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;

/** An entry that drops one stack of an item, changed by its functions. */
public record LootItem(Item item, List<CopyComponentsFunction> functions) {
	/**
	 * These entries carry no weight or conditions, unlike Minecraft's LootItem, whose builder can
	 * set both.
	 */
	public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
		ItemStack stack = new ItemStack(item);
		for (CopyComponentsFunction function : functions) stack = function.apply(stack, context);
		output.accept(stack);
	}

	public static class Builder {
		private final Item item;
		private final List<CopyComponentsFunction> functions = new ArrayList<>();

		Builder(Item item) { this.item = item; }
		public Builder apply(CopyComponentsFunction.Builder function) { functions.add(function.build()); return this; }
		public LootItem build() { return new LootItem(item, List.copyOf(functions)); }
	}
}
