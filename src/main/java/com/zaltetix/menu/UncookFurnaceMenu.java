package com.zaltetix.menu;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Uncook furnace menu in a vanilla furnace's layout: the cooked input where a furnace takes its
 * ingredient, the coal output in the fuel spot and the raw output in the result spot. Slots 0 to
 * 2 are the container's (input, coal, raw), then 36 player slots at 3 to 38.
 */
public class UncookFurnaceMenu extends AbstractContainerMenu implements PortableMenu {
	private static final int SLOT_INPUT = 0;
	private static final int SLOT_COAL_OUT = 1;
	private static final int SLOT_RAW_OUT = 2;
	private static final int INVENTORY_START = 3;
	private static final int INVENTORY_END = 39;

	private final Container container;
	/**
	 * Index 0 is the lit flag, 2 is progress and 3 is the cycle length, as the block entity gives
	 * them.
	 */
	private final ContainerData data;
	private final DataSlot portable = DataSlot.standalone();

	public UncookFurnaceMenu(int containerId, Inventory inventory) {
		// Client-side constructor: the slots and data are filled by the server's syncs.
		this(containerId, inventory, new SimpleContainer(3), new SimpleContainerData(4));
	}

	public UncookFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
		this(containerId, inventory, container, data, false);
	}

	public UncookFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data, boolean portable) {
		super(ModMenus.UNCOOK_FURNACE, containerId);
		this.container = container;
		this.data = data;
		// Data slots match by the order they are added, so the furnace data goes first on both
		// sides and the portable flag after it.
		addDataSlots(data);
		this.portable.set(portable ? 1 : 0);
		addDataSlot(this.portable);

		addSlot(new Slot(container, SLOT_INPUT, 56, 17));
		addSlot(new OutputSlot(container, SLOT_COAL_OUT, 56, 53));
		addSlot(new OutputSlot(container, SLOT_RAW_OUT, 116, 35));
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public boolean isPortable() {
		return portable.get() != 0;
	}

	public boolean isLit() {
		return data.get(0) > 0;
	}

	/**
	 * Progress through the current cycle from 0 to 1, for the screen's arrow.
	 */
	public float getUncookProgress() {
		int total = data.get(3);
		return total <= 0 ? 0.0F : Math.min(1.0F, (float) data.get(2) / total);
	}

	@Override
	public boolean stillValid(Player player) {
		return container.stillValid(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (slot == null || !slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack clicked = stack.copy();
		if (index < INVENTORY_START) {
			// Furnace slots empty into the inventory, filling from its end.
			if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(stack, SLOT_INPUT, SLOT_INPUT + 1, false)) {
			return ItemStack.EMPTY;
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return clicked;
	}

	/**
	 * The outputs only ever take items out.
	 */
	private static final class OutputSlot extends Slot {
		OutputSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}
	}
}
