// Stand-in for Minecraft's TransientCraftingContainer, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
	private final NonNullList<ItemStack> items;
	private final int width, height;
	private final AbstractContainerMenu menu;

	public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
		this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
		this.menu = menu;
		this.width = width;
		this.height = height;
	}

	@Override public int getContainerSize() { return items.size(); }
	@Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
	/**
	 * An out-of-range slot throws here, where Minecraft's container returns the empty stack.
	 */
	@Override public ItemStack getItem(int slot) { return items.get(slot); }
	@Override public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = items.get(slot);
		items.set(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override public ItemStack removeItem(int slot, int count) {
		ItemStack stack = items.get(slot);
		if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
		ItemStack removed = stack.split(count);
		menu.slotsChanged(this);
		return removed;
	}

	@Override public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
		menu.slotsChanged(this);
	}

	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return true; }
	@Override public void clearContent() { items.clear(); }
	@Override public int getWidth() { return width; }
	@Override public int getHeight() { return height; }
	@Override public List<ItemStack> getItems() { return List.copyOf(items); }
}
