// Stand-in for Minecraft's BaseContainerBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
	protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

	protected abstract Component getDefaultName();

	protected abstract NonNullList<ItemStack> getItems();

	protected abstract void setItems(NonNullList<ItemStack> items);

	protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);
	/**
	 * This always gives the default name; Minecraft shows the container's custom name, such as one
	 * given in an anvil, when it has one.
	 */
	@Override public Component getDisplayName() { return getDefaultName(); }
	public Component getName() { return getDefaultName(); }
	/**
	 * No lock is checked here; in Minecraft a locked container opens only for a player holding the
	 * matching key item.
	 */
	public boolean canOpen(Player player) { return !player.isSpectator(); }

	@Override public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		return canOpen(player) ? createMenu(containerId, inventory) : null;
	}
	@Override public boolean isEmpty() { return getItems().stream().allMatch(ItemStack::isEmpty); }
	@Override public ItemStack getItem(int slot) { return getItems().get(slot); }

	@Override public ItemStack removeItem(int slot, int amount) {
		ItemStack removed = ContainerHelper.removeItem(getItems(), slot, amount);
		if (!removed.isEmpty()) setChanged();
		return removed;
	}
	@Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(getItems(), slot); }

	@Override public void setItem(int slot, ItemStack stack) {
		getItems().set(slot, stack);
		stack.limitSize(getMaxStackSize(stack));
		setChanged();
	}
	@Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
	@Override public void clearContent() { getItems().replaceAll(stack -> ItemStack.EMPTY); }

	@Override public void preRemoveSideEffects(BlockPos pos, BlockState state) { if (level != null) Containers.dropContents(level, pos, this); }
}
