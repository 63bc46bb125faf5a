// Stand-in for Minecraft's CraftingMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
	private static final int INVENTORY_START = 10;
	private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
	private final ResultContainer resultSlots = new ResultContainer();
	private final ContainerLevelAccess access;
	private final Player player;
	public CraftingMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

	public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.CRAFTING, containerId);
		this.access = access;
		this.player = inventory.player;
		addSlot(new ResultSlot(inventory.player, craftSlots, resultSlots, 0, 124, 35));
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				addSlot(new Slot(craftSlots, column + row * 3, 30 + column * 18, 17 + row * 18));
			}
		}
		addStandardInventorySlots(inventory, 8, 84);
	}

	/**
	 * Unlike Minecraft, any matching recipe fills the result without the limited-crafting check on
	 * whether the player has unlocked it, and the change is broadcast instead of sent straight to
	 * the player.
	 */
	protected static void slotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player,
												  CraftingContainer craftSlots, ResultContainer resultSlots) {
		CraftingInput input = craftSlots.asCraftInput();
		ItemStack result = ItemStack.EMPTY;
		Optional<RecipeHolder<CraftingRecipe>> recipe = level.getServer().getRecipeManager()
				.getRecipeFor(RecipeType.CRAFTING, input, level);
		if (recipe.isPresent()) result = recipe.get().value().assemble(input);
		resultSlots.setItem(0, result);
		menu.broadcastChanges();
	}

	@Override public void slotsChanged(Container container) {
		if (container == craftSlots && player.level() instanceof ServerLevel level) {
			slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots);
		}
	}

	@Override public void removed(Player player) {
		super.removed(player);
		access.execute((level, pos) -> clearContainer(player, craftSlots));
	}

	@Override public boolean stillValid(Player player) { return stillValid(access, player, Blocks.CRAFTING_TABLE); }
	@Override public ItemStack quickMoveStack(Player player, int index) { return quickMoveBetween(player, index, INVENTORY_START, 1, INVENTORY_START); }
}
