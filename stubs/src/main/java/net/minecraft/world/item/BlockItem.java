// Stand-in for Minecraft's BlockItem, plain, for this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() { return block; }
	@Override public String getDescriptionId() { return block.getDescriptionId(); }
	@Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

	public InteractionResult place(BlockPlaceContext context) {
		BlockState state = context.canPlace() ? block.getStateForPlacement(context) : null;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		ItemStack stack = context.getItemInHand();
		// Unlike Minecraft's BlockItem, this stub plays no placement sound, sends no game event
		// and does not check that the state can survive or is unobstructed before setting it.
		if (state == null || !level.setBlock(pos, state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity != null) {
			// The placed block entity takes over the item's components (e.g. an installed upgrade).
			blockEntity.applyComponentsFromItemStack(stack);
			blockEntity.setChanged();
		}
		Player player = context.getPlayer();
		block.setPlacedBy(level, pos, state, player, stack);
		if (player == null || !player.hasInfiniteMaterials()) stack.shrink(1);
		return InteractionResult.SUCCESS;
	}
}
