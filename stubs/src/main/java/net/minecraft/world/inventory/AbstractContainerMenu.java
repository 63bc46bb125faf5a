// Stand-in for Minecraft's AbstractContainerMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	public static final int SLOT_CLICKED_OUTSIDE = -999;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final List<ItemStack> remoteSlots = new ArrayList<>();
	private final List<Integer> remoteDataSlots = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	private ItemStack remoteCarried = ItemStack.EMPTY;
	private int stateId;
	private ContainerSynchronizer synchronizer;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0D), true);
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		remoteSlots.add(ItemStack.EMPTY);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot dataSlot) {
		dataSlots.add(dataSlot);
		remoteDataSlots.add(0);
		return dataSlot;
	}

	protected void addDataSlots(ContainerData data) {
		for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
	}

	protected void addStandardInventorySlots(Container inventory, int left, int top) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				addSlot(new Slot(inventory, column + row * 9 + 9, left + column * 18, top + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, left + column * 18, top + 58));
	}

	public Slot getSlot(int index) { return slots.get(index); }

	public boolean isValidSlotIndex(int index) {
		return index == -1 || index == SLOT_CLICKED_OUTSIDE || index >= 0 && index < slots.size();
	}

	public NonNullList<ItemStack> getItems() {
		NonNullList<ItemStack> items = NonNullList.create();
		for (Slot slot : slots) items.add(slot.getItem());
		return items;
	}

	public void setSynchronizer(ContainerSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
		for (int i = 0; i < slots.size(); i++) remoteSlots.set(i, slots.get(i).getItem().copy());
		remoteCarried = carried.copy();
		int[] data = new int[dataSlots.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = dataSlots.get(i).get();
			remoteDataSlots.set(i, data[i]);
		}
		synchronizer.sendInitialData(this, List.copyOf(remoteSlots), remoteCarried.copy(), data);
	}

	// Only a server menu has a synchronizer; a client menu takes what the server sends.
	public void broadcastChanges() {
		if (synchronizer == null) return;
		for (int i = 0; i < slots.size(); i++) {
			ItemStack current = slots.get(i).getItem();
			if (!ItemStack.matches(remoteSlots.get(i), current)) {
				remoteSlots.set(i, current.copy());
				synchronizer.sendSlotChange(this, i, current.copy());
			}
		}
		for (int i = 0; i < dataSlots.size(); i++) {
			int value = dataSlots.get(i).get();
			if (remoteDataSlots.get(i) != value) {
				remoteDataSlots.set(i, value);
				synchronizer.sendDataChange(this, i, value);
			}
		}
		if (!ItemStack.matches(remoteCarried, carried)) {
			remoteCarried = carried.copy();
			synchronizer.sendCarriedChange(this, remoteCarried.copy());
		}
	}

	public int incrementStateId() {
		stateId = stateId + 1 & 32767;
		return stateId;
	}

	public void setItem(int slot, int stateId, ItemStack stack) {
		getSlot(slot).set(stack);
		this.stateId = stateId;
	}

	public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
		for (int i = 0; i < items.size() && i < slots.size(); i++) getSlot(i).set(items.get(i));
		this.carried = carried;
		this.stateId = stateId;
	}

	public void setData(int id, int value) { dataSlots.get(id).set(value); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack carried) { this.carried = carried; }
	public boolean clickMenuButton(Player player, int id) { return false; }
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);
	public boolean canTakeItemForPickAll(ItemStack carried, Slot target) { return true; }

	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		switch (clickType) {
			case PICKUP -> clickPickup(slotId, button, player);
			case QUICK_MOVE -> {
				if (slotId < 0 || !getSlot(slotId).mayPickup(player)) return;
				ItemStack moved = quickMoveStack(player, slotId);
				while (!moved.isEmpty() && ItemStack.isSameItem(getSlot(slotId).getItem(), moved)) {
					moved = quickMoveStack(player, slotId);
				}
			}
			case PICKUP_ALL -> clickPickupAll(slotId, player);
			default -> {
				// Swapping, cloning, throwing and dragging are not part of this stand-in.
			}
		}
	}

	/**
	 * Unlike Minecraft's pickup click, this one does not let items such as bundles override the
	 * click.
	 */
	private void clickPickup(int slotId, int button, Player player) {
		if (slotId == SLOT_CLICKED_OUTSIDE) {
			if (!carried.isEmpty()) {
				player.drop(button == 0 ? carried : carried.split(1), true);
				if (button == 0) carried = ItemStack.EMPTY;
			}
			return;
		}
		if (slotId < 0) return;
		Slot slot = getSlot(slotId);
		ItemStack inSlot = slot.getItem();
		if (inSlot.isEmpty()) {
			if (!carried.isEmpty()) setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
		} else if (slot.mayPickup(player)) {
			if (carried.isEmpty()) {
				int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
				setCarried(slot.safeTake(count, Integer.MAX_VALUE, player));
			} else if (slot.mayPlace(carried)) {
				if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
					setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
				} else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
					ItemStack held = carried;
					setCarried(inSlot);
					slot.setByPlayer(held);
				}
			} else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
				ItemStack held = carried;
				slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(taken -> {
					held.grow(taken.getCount());
					slot.onTake(player, taken);
				});
			}
		}
		slot.setChanged();
	}

	private void clickPickupAll(int slotId, Player player) {
		if (slotId < 0 || carried.isEmpty()) return;
		Slot clickedSlot = getSlot(slotId);
		if (clickedSlot.hasItem() && clickedSlot.mayPickup(player)) return;
		// This makes one pass in slot order; Minecraft makes two passes, skips full stacks on the
		// first, and runs backwards for the other button.
		for (Slot slot : slots) {
			int room = carried.getMaxStackSize() - carried.getCount();
			if (room <= 0) return;
			if (slot.hasItem() && ItemStack.isSameItemSameComponents(slot.getItem(), carried)
					&& slot.mayPickup(player) && canTakeItemForPickAll(carried, slot)) {
				carried.grow(slot.safeTake(slot.getItem().getCount(), room, player).getCount());
			}
		}
	}

	public void removed(Player player) {
		// The carried stack always goes back into the inventory; Minecraft drops it instead when
		// the player is dead or disconnected.
		if (player instanceof ServerPlayer && !carried.isEmpty()) {
			player.getInventory().placeItemBackInInventory(carried);
			carried = ItemStack.EMPTY;
		}
	}

	protected void clearContainer(Player player, Container container) {
		// Items always go back into the inventory; Minecraft drops them for a dead or disconnected
		// player.
		for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack stack = container.removeItemNoUpdate(i);
			if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
		}
	}

	public void slotsChanged(Container container) { broadcastChanges(); }

	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean backwards) {
		boolean moved = false;
		if (stack.isStackable()) {
			for (int i = backwards ? end - 1 : start; !stack.isEmpty() && (backwards ? i >= start : i < end); i += backwards ? -1 : 1) {
				Slot slot = slots.get(i);
				ItemStack target = slot.getItem();
				if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
					int max = slot.getMaxStackSize(target);
					int amount = Math.min(stack.getCount(), max - target.getCount());
					if (amount > 0) {
						stack.shrink(amount);
						target.grow(amount);
						slot.setChanged();
						moved = true;
					}
				}
			}
		}
		for (int i = backwards ? end - 1 : start; !stack.isEmpty() && (backwards ? i >= start : i < end); i += backwards ? -1 : 1) {
			Slot slot = slots.get(i);
			// Empty slots keep being filled while the stack lasts; Minecraft stops after placing
			// into the first empty slot.
			if (!slot.hasItem() && slot.mayPlace(stack)) {
				slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
				slot.setChanged();
				moved = true;
			}
		}
		return moved;
	}

	// Shift-click: the first containerSize slots go to the player's, the player's to slots inputStart..inputEnd.
	protected ItemStack quickMoveBetween(Player player, int index, int containerSize, int inputStart, int inputEnd) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		if (!(index < containerSize ? moveItemStackTo(stack, containerSize, slots.size(), true)
				: moveItemStackTo(stack, inputStart, inputEnd, false))) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
		else slot.setChanged();
		slot.onTake(player, stack);
		return original;
	}
}
