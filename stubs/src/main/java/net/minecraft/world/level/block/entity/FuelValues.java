// Stand-in for Minecraft's FuelValues, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public class FuelValues {
	private final Map<Item, Integer> values;
	private FuelValues(Map<Item, Integer> values) { this.values = Map.copyOf(values); }
	public boolean isFuel(ItemStack stack) { return values.containsKey(stack.getItem()); }
	public int burnDuration(ItemStack stack) { return stack.isEmpty() ? 0 : values.getOrDefault(stack.getItem(), 0); }

	/**
	 * This lists only four fuels; Minecraft's builder adds many more, such as lava buckets, logs
	 * and blocks of coal.
	 */
	public static Builder vanillaBuilder(int baseSmeltTime) {
		return new Builder()
				.add(Items.COAL, baseSmeltTime * 8)
				.add(Items.CHARCOAL, baseSmeltTime * 8)
				.add(Items.OAK_PLANKS, baseSmeltTime * 3 / 2)
				.add(Items.STICK, baseSmeltTime / 2);
	}

	public static class Builder {
		private final Map<Item, Integer> values = new LinkedHashMap<>();
		public Builder add(ItemLike item, int ticks) { values.put(item.asItem(), ticks); return this; }

		public Builder remove(ItemLike item) { values.remove(item.asItem()); return this; }
		public FuelValues build() { return new FuelValues(values); }
	}
}
