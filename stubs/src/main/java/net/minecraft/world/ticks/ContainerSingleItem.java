// Stand-in for Minecraft's ContainerSingleItem, plain, for this mod's calls.
package net.minecraft.world.ticks;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface ContainerSingleItem extends Container {
	ItemStack getTheItem();
	default ItemStack splitTheItem(int amount) { return getTheItem().split(amount); }

	void setTheItem(ItemStack item);
	default ItemStack removeTheItem() { return splitTheItem(getMaxStackSize()); }
	@Override default int getContainerSize() { return 1; }
	@Override default boolean isEmpty() { return getTheItem().isEmpty(); }
	@Override default void clearContent() { removeTheItem(); }
	@Override default ItemStack removeItemNoUpdate(int slot) { return removeItem(slot, getMaxStackSize()); }
	@Override default ItemStack getItem(int slot) { return slot == 0 ? getTheItem() : ItemStack.EMPTY; }

	@Override default ItemStack removeItem(int slot, int amount) { return slot == 0 ? splitTheItem(amount) : ItemStack.EMPTY; }
	@Override default void setItem(int slot, ItemStack stack) { if (slot == 0) setTheItem(stack); }

	interface BlockContainerSingleItem extends ContainerSingleItem {
		BlockEntity getContainerBlockEntity();
		@Override default boolean stillValid(Player player) { return Container.stillValidBlockEntity(getContainerBlockEntity(), player); }
	}
}
