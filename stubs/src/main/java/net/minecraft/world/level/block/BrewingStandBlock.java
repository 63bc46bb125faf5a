// Stand-in for Minecraft's BrewingStandBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

/**
 * Has no use handler, unlike Minecraft's brewing stand, which opens its menu when used.
 */
public class BrewingStandBlock extends BaseEntityBlock {
	private static final VoxelShape SHAPE = Shapes.or(Block.column(14.0, 0.0, 2.0), Block.column(2.0, 0.0, 14.0));
	public BrewingStandBlock(Properties properties) { super(properties); }

	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
	@Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BrewingStandBlockEntity(pos, state); }

	@Override public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		return level.isClientSide() ? null : createTickerHelper(type, BlockEntityTypes.BREWING_STAND, BrewingStandBlockEntity::serverTick);
	}
}
