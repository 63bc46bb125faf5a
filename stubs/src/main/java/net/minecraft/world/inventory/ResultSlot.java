// Stand-in for Minecraft's ResultSlot, plain, for this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

public class ResultSlot extends Slot {
	private final CraftingContainer craftSlots;
	private final Player player;

	public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
		super(container, slot, x, y);
		this.player = player;
		this.craftSlots = craftSlots;
	}

	@Override public boolean mayPlace(ItemStack stack) { return false; }
	/**
	 * Unlike Minecraft, taking a crafted item awards no stats or recipe unlocks, and remainders
	 * map to grid slots without the trimmed-input offset.
	 */
	@Override public void onTake(Player player, ItemStack stack) {
		CraftingInput input = craftSlots.asCraftInput();
		NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
		if (player.level() instanceof ServerLevel level) {
			remaining = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
					.map(recipe -> recipe.value().getRemainingItems(input)).orElse(remaining);
		}
		for (int i = 0; i < craftSlots.getContainerSize(); i++) {
			if (!craftSlots.getItem(i).isEmpty()) craftSlots.removeItem(i, 1);
			ItemStack remainder = remaining.get(i);
			if (remainder.isEmpty()) continue;
			if (craftSlots.getItem(i).isEmpty()) {
				craftSlots.setItem(i, remainder);
			} else if (!player.getInventory().add(remainder)) player.drop(remainder, false);
		}
		super.onTake(player, stack);
	}
}
