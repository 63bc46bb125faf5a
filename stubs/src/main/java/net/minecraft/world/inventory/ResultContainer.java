// Stand-in for Minecraft's ResultContainer, plain, for this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, no used recipe is recorded for the result.
 */
public class ResultContainer implements Container {
	private ItemStack item = ItemStack.EMPTY;
	@Override public int getContainerSize() { return 1; }
	@Override public boolean isEmpty() { return item.isEmpty(); }
	@Override public ItemStack getItem(int slot) { return item; }
	@Override public ItemStack removeItem(int slot, int count) { return removeItemNoUpdate(slot); }
	@Override public ItemStack removeItemNoUpdate(int slot) {
		ItemStack removed = item;
		item = ItemStack.EMPTY;
		return removed;
	}

	@Override public void setItem(int slot, ItemStack stack) { item = stack; }
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return true; }
	@Override public void clearContent() { item = ItemStack.EMPTY; }
}
