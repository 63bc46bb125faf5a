// Stand-in for Minecraft's ContainerHelper, plain, for this mod's calls.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.*;

public final class ContainerHelper {
	private static final String ITEMS_TAG = "Items";
	private ContainerHelper() {}

	public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
		return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
				? items.get(slot).split(amount)
				: ItemStack.EMPTY;
	}

	public static ItemStack takeItem(List<ItemStack> items, int slot) {
		return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
	}
	public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) { saveAllItems(output, items, true); }

	public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items, boolean alsoWhenEmpty) {
		if (!alsoWhenEmpty && items.stream().allMatch(ItemStack::isEmpty)) return;
		// Slots become child values named by slot number; Minecraft writes an Items list whose
		// stacks each carry their slot, so the stored layouts differ.
		ValueOutput slots = output.child(ITEMS_TAG);
		for (int slot = 0; slot < items.size(); slot++) {
			if (!items.get(slot).isEmpty()) slots.store(Integer.toString(slot), ItemStack.CODEC, items.get(slot));
		}
	}

	public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
		input.child(ITEMS_TAG).ifPresent(slots -> {
			for (int slot = 0; slot < items.size(); slot++) {
				int index = slot;
				slots.read(Integer.toString(slot), ItemStack.CODEC).ifPresent(stack -> items.set(index, stack));
			}
		});
	}
}
