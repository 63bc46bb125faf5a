// Stand-in for Minecraft's ItemStackTemplate, plain, for this mod's calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ItemLike;

public record ItemStackTemplate(Holder<Item> item, int count) {
	public static final Codec<ItemStackTemplate> CODEC = ItemStack.CODEC.xmap(ItemStackTemplate::fromNonEmptyStack, ItemStackTemplate::create);

	public ItemStackTemplate(ItemLike item) { this(item, 1); }
	public ItemStackTemplate(ItemLike item, int count) { this(item.asItem().builtInRegistryHolder(), count); }
	public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) { return new ItemStackTemplate(stack.getItem(), stack.getCount()); }
	public ItemStack create() { return new ItemStack(item.value(), count); }
}
