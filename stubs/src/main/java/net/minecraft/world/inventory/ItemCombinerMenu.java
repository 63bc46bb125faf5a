// Stand-in for Minecraft's ItemCombinerMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final ContainerLevelAccess access;
	protected final Player player;
	protected final Container inputSlots;
	protected final ResultContainer resultSlots = new ResultContainer();
	private final int resultSlotIndex;

	protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access,
							   int[] inputX, int inputY, int resultX) {
		super(type, containerId);
		this.access = access;
		this.player = inventory.player;
		this.inputSlots = new SimpleContainer(inputX.length) {
			@Override public void setChanged() {
				super.setChanged();
				slotsChanged(this);
			}
		};
		// Input slots here accept any item; Minecraft's menu limits each input slot to what its
		// slot definition allows.
		for (int i = 0; i < inputX.length; i++) addSlot(new Slot(inputSlots, i, inputX[i], inputY));
		this.resultSlotIndex = inputX.length;
		addSlot(new Slot(resultSlots, 0, resultX, inputY) {
			@Override public boolean mayPlace(ItemStack stack) { return false; }
			@Override public boolean mayPickup(Player player) { return ItemCombinerMenu.this.mayPickup(player, hasItem()); }
			@Override public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
		});
		addStandardInventorySlots(inventory, 8, 84);
	}

	protected abstract boolean mayPickup(Player player, boolean hasStack);
	protected abstract void onTake(Player player, ItemStack stack);
	protected abstract boolean isValidBlock(BlockState state);
	public abstract void createResult();
	@Override public void slotsChanged(Container container) {
		super.slotsChanged(container);
		if (container == inputSlots) createResult();
	}

	@Override public void removed(Player player) {
		super.removed(player);
		access.execute((level, pos) -> clearContainer(player, inputSlots));
	}

	@Override public boolean stillValid(Player player) {
		return access.evaluate((level, pos) -> isValidBlock(level.getBlockState(pos))
				&& player.canInteractWithBlock(pos, 4.0D), true);
	}

	protected void shrinkStackInSlot(int slot) {
		ItemStack stack = inputSlots.getItem(slot);
		if (!stack.isEmpty()) {
			stack.shrink(1);
			inputSlots.setItem(slot, stack);
		}
	}

	@Override public ItemStack quickMoveStack(Player player, int index) { return quickMoveBetween(player, index, resultSlotIndex + 1, 0, resultSlotIndex); }
}
