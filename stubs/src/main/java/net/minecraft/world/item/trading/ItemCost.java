// Stand-in for Minecraft's ItemCost, plain, for this mod's calls.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record ItemCost(Holder<Item> item, int count) {
	public ItemCost(ItemLike item, int count) { this(item.asItem().builtInRegistryHolder(), count); }
}
