// Stand-in for Minecraft's SmithingMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SmithingMenu extends ItemCombinerMenu {
	public SmithingMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

	public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.SMITHING, containerId, inventory, access, new int[] {8, 26, 44}, 48, 98);
	}

	@Override protected boolean isValidBlock(BlockState state) { return state.is(Blocks.SMITHING_TABLE); }
	@Override protected boolean mayPickup(Player player, boolean hasStack) { return hasStack; }
	/**
	 * Unlike Minecraft, taking the result only shrinks the three inputs, with no crafted-by hook,
	 * recipe award or smithing sound.
	 */
	@Override protected void onTake(Player player, ItemStack stack) {
		shrinkStackInSlot(0);
		shrinkStackInSlot(1);
		shrinkStackInSlot(2);
	}

	private SmithingRecipeInput createRecipeInput() {
		return new SmithingRecipeInput(inputSlots.getItem(0), inputSlots.getItem(1), inputSlots.getItem(2));
	}

	@Override public void createResult() {
		if (!(player.level() instanceof ServerLevel level)) return;
		SmithingRecipeInput input = createRecipeInput();
		Optional<RecipeHolder<SmithingRecipe>> recipe = level.getServer().getRecipeManager()
				.getRecipeFor(RecipeType.SMITHING, input, level);
		ItemStack result = recipe.isPresent() ? recipe.get().value().assemble(input) : ItemStack.EMPTY;
		resultSlots.setItem(0, result);
		broadcastChanges();
	}
}
