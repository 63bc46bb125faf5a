// Stand-in for Minecraft's BlockPlaceContext, plain, for this mod's calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos clickedPos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
		BlockPos clicked = context.getClickedPos();
		this.clickedPos = getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(getClickedFace());
	}

	@Override public BlockPos getClickedPos() { return clickedPos; }
	/**
	 * Ignores the held item, unlike Minecraft, where canBeReplaced takes this context.
	 */
	public boolean canPlace() { return getLevel().getBlockState(clickedPos).canBeReplaced(); }
}
