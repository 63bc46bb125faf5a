// Stand-in for Minecraft's Inventory, plain, for this mod's calls.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public static final int SELECTION_SIZE = 9;
	public static final int SLOT_OFFHAND = 40;
	private static final EquipmentSlot[] EQUIPMENT = {
			EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
	public final Player player;
	private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
	private int selected;
	public Inventory(Player player) { this.player = player; }
	public Component getDisplayName() { return Component.translatable("container.inventory"); }
	public int getSelectedSlot() { return selected; }
	public void setSelectedSlot(int slot) { this.selected = slot; }
	public ItemStack getSelectedItem() { return items.get(selected); }
	public void setSelectedItem(ItemStack stack) { items.set(selected, stack); }
	@Override public int getContainerSize() { return INVENTORY_SIZE + EQUIPMENT.length; }
	@Override public boolean isEmpty() {
		for (int i = 0; i < getContainerSize(); i++) { if (!getItem(i).isEmpty()) return false; }
		return true;
	}

	@Override public ItemStack getItem(int slot) {
		return slot < INVENTORY_SIZE ? items.get(slot) : player.getItemBySlot(EQUIPMENT[slot - INVENTORY_SIZE]);
	}

	@Override public void setItem(int slot, ItemStack stack) {
		if (slot < INVENTORY_SIZE) {
			items.set(slot, stack);
		} else player.setItemBySlot(EQUIPMENT[slot - INVENTORY_SIZE], stack);
	}

	@Override public ItemStack removeItem(int slot, int count) {
		ItemStack stack = getItem(slot);
		return stack.isEmpty() || count <= 0 ? ItemStack.EMPTY : stack.split(count);
	}

	@Override public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	/**
	 * This is empty here, while Minecraft's inventory counts each change.
	 */
	@Override public void setChanged() {}
	@Override public boolean stillValid(Player player) { return player.isAlive(); }
	@Override public void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }

	/**
	 * Add fills only the 36 main slots, topping up matching stacks first and then empty slots in
	 * index order; Minecraft tries the selected slot and the offhand first.
	 */
	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) return false;
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			ItemStack existing = items.get(i);
			if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
				int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
				if (moved > 0) {
					existing.grow(moved);
					stack.shrink(moved);
				}
			}
		}
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
		}
		return stack.isEmpty();
	}

	public void placeItemBackInInventory(ItemStack stack) { if (!add(stack) && !stack.isEmpty()) player.drop(stack, false); }

	public boolean contains(Predicate<ItemStack> predicate) {
		for (int i = 0; i < getContainerSize(); i++) { if (predicate.test(getItem(i))) return true; }
		return false;
	}

	public boolean contains(ItemStack stack) {
		return contains(other -> !other.isEmpty() && ItemStack.isSameItemSameComponents(other, stack));
	}

}
