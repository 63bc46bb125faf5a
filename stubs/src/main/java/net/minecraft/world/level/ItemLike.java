// Stand-in for net.minecraft.world.level.ItemLike (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
	Item asItem();
}
