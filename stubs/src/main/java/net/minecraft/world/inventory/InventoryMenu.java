// Stand-in for Minecraft's InventoryMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	/**
	 * Unlike Minecraft, no 2x2 crafting, armour or offhand slots exist here.
	 */
	public InventoryMenu(Inventory inventory, Player owner) {
		super(null, 0);
		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
	@Override public boolean stillValid(Player player) { return true; }
}
