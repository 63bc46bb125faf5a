/*
 * Places its given block through the inherited BlockItem behavior, adding no logic of its own.
 */
package com.zaltetix.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class UnchantingTableItem extends BlockItem {
	public UnchantingTableItem(Block block, Item.Properties properties) {
		super(block, properties);
	}
}
