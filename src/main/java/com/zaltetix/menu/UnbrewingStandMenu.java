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
import net.minecraft.world.item.Items;

/**
 * Unbrewing stand menu in a vanilla brewing stand's layout, run backwards: the potion sits in the
 * middle bottle spot, the recovered ingredient comes out where a stand takes its ingredient and
 * the blaze powder where it takes its fuel. Slots 0 to 2 are the container's (potion, ingredient,
 * blaze), then 36 player slots at 3 to 38.
 */
public class UnbrewingStandMenu extends AbstractContainerMenu implements PortableMenu {
	private static final int POTION_SLOT = 0;
	private static final int INGREDIENT_SLOT = 1;
	private static final int BLAZE_SLOT = 2;
	private static final int INVENTORY_START = 3;
	private static final int INVENTORY_END = 39;

	private final Container container;
	/**
	 * Index 0 is progress and 1 the length of the current cycle, as the block entity gives them.
	 */
	private final ContainerData data;
	private final DataSlot portable = DataSlot.standalone();

	public UnbrewingStandMenu(int containerId, Inventory inventory) {
		// Client-side constructor: the slots and data are filled by the server's syncs.
		this(containerId, inventory, new SimpleContainer(3), new SimpleContainerData(2));
	}

	public UnbrewingStandMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
		this(containerId, inventory, container, data, false);
	}

	public UnbrewingStandMenu(int containerId, Inventory inventory, Container container, ContainerData data, boolean portable) {
		super(ModMenus.UNBREWING_STAND, containerId);
		this.container = container;
		this.data = data;
		// Data slots match by the order they are added, so the stand's data goes first on both
		// sides and the portable flag after it.
		addDataSlots(data);
		this.portable.set(portable ? 1 : 0);
		addDataSlot(this.portable);

		addSlot(new Slot(container, POTION_SLOT, 79, 58) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION);
			}
		});
		addSlot(new OutputSlot(container, INGREDIENT_SLOT, 79, 17));
		addSlot(new OutputSlot(container, BLAZE_SLOT, 17, 17));
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public boolean isPortable() {
		return portable.get() != 0;
	}

	/**
	 * Progress through the current cycle from 0 to 1, for the screen's arrow.
	 */
	public float getUnbrewProgress() {
		int total = data.get(1);
		return total <= 0 ? 0.0F : Math.min(1.0F, (float) data.get(0) / total);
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
			// Stand slots empty into the inventory, filling from its end.
			if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(stack, POTION_SLOT, POTION_SLOT + 1, false)) {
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
