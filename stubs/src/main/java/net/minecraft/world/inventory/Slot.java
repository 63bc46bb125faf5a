// Stand-in for Minecraft's Slot, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container container;
	public int index;
	public final int x, y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(slot); }
	public boolean hasItem() { return !getItem().isEmpty(); }
	public boolean mayPlace(ItemStack stack) { return true; }
	public boolean mayPickup(Player player) { return true; }
	public boolean isActive() { return true; }

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setByPlayer(ItemStack stack) { setByPlayer(stack, getItem()); }
	public void setByPlayer(ItemStack newStack, ItemStack oldStack) { set(newStack); }
	public void setChanged() { container.setChanged(); }
	public int getMaxStackSize() { return container.getMaxStackSize(); }
	public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
	public Identifier getNoItemIcon() { return null; }
	public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
	public void onTake(Player player, ItemStack stack) { setChanged(); }

	/**
	 * Unlike Minecraft, there is no check that the player may modify the slot before a partial
	 * take.
	 */
	public Optional<ItemStack> tryRemove(int count, int limit, Player player) {
		if (!mayPickup(player)) return Optional.empty();
		ItemStack removed = remove(Math.min(count, limit));
		if (removed.isEmpty()) return Optional.empty();
		if (getItem().isEmpty()) setByPlayer(ItemStack.EMPTY, removed);
		return Optional.of(removed);
	}

	public ItemStack safeTake(int count, int limit, Player player) {
		Optional<ItemStack> removed = tryRemove(count, limit, player);
		removed.ifPresent(stack -> onTake(player, stack));
		return removed.orElse(ItemStack.EMPTY);
	}

	public ItemStack safeInsert(ItemStack stack) { return safeInsert(stack, stack.getCount()); }

	public ItemStack safeInsert(ItemStack stack, int count) {
		if (stack.isEmpty() || !mayPlace(stack)) return stack;
		ItemStack current = getItem();
		int moved = Math.min(Math.min(count, stack.getCount()), getMaxStackSize(stack) - current.getCount());
		if (moved <= 0) return stack;
		if (current.isEmpty()) {
			setByPlayer(stack.split(moved));
		} else if (ItemStack.isSameItemSameComponents(current, stack)) {
			stack.shrink(moved);
			current.grow(moved);
			setByPlayer(current);
		}
		return stack;
	}
}
