// Stand-in for Minecraft's CraftingTableBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

// The enchanting table, smithing table and anvil are this block with their own menu and title.
public class CraftingTableBlock extends Block {
	public interface Menu { AbstractContainerMenu create(int containerId, Inventory inventory, ContainerLevelAccess access); }
	private final Menu menu;
	private final String title;
	public CraftingTableBlock(Properties properties) { this(properties, CraftingMenu::new, "container.crafting"); }
	public CraftingTableBlock(Properties properties, Menu menu, String title) { super(properties); this.menu = menu; this.title = title; }

	/**
	 * Awards no interaction statistic, unlike Minecraft's crafting table.
	 */
	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		if (!level.isClientSide()) player.openMenu(state.getMenuProvider(level, pos));
		return InteractionResult.SUCCESS;
	}

	@Override protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
		return new SimpleMenuProvider((id, inventory, player) -> menu.create(id, inventory, ContainerLevelAccess.create(level, pos)),
				Component.translatable(title));
	}
}
