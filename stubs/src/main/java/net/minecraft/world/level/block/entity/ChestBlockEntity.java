// Stand-in for Minecraft's ChestBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

/**
 * Opening and closing play no sound and track no viewers here, unlike Minecraft's chest, which
 * counts open viewers and animates its lid.
 */
public class ChestBlockEntity extends RandomizableContainerBlockEntity {
	private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
	public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.CHEST, pos, state); }
	@Override public int getContainerSize() { return 27; }
	@Override protected Component getDefaultName() { return Component.translatable("container.chest"); }
	@Override protected NonNullList<ItemStack> getItems() { return items; }
	@Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

	@Override protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
		if (!tryLoadLootTable(input)) net.minecraft.world.ContainerHelper.loadAllItems(input, items);
	}

	@Override protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		if (!trySaveLootTable(output)) net.minecraft.world.ContainerHelper.saveAllItems(output, items);
	}

	@Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
		// The stand-in has no menu for this vanilla container; opening it still unpacks its loot.
		return null;
	}
}
