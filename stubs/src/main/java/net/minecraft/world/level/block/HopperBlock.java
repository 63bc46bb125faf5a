// Stand-in for Minecraft's HopperBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

/**
 * Has no use or entity-inside handler, unlike Minecraft's hopper, which opens its menu and takes
 * in items entering it.
 */
public class HopperBlock extends BaseEntityBlock {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING_HOPPER;
	public static final BooleanProperty ENABLED = BlockStateProperties.ENABLED;
	private static final VoxelShape INSIDE = Block.column(12.0, 11.0, 16.0);
	private static final VoxelShape BODY = Shapes.join(
			Shapes.or(Block.column(16.0, 10.0, 16.0), Block.column(8.0, 4.0, 10.0)), INSIDE, BooleanOp.ONLY_FIRST);
	private static final Map<Direction, VoxelShape> SIDE_SPOUTS = Shapes.rotateHorizontal(Block.boxZ(4.0, 4.0, 8.0, 0.0, 4.0));
	private static final VoxelShape DOWN_SPOUT = Block.column(4.0, 0.0, 4.0);

	public HopperBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.DOWN).setValue(ENABLED, true));
	}
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, ENABLED); }

	@Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction facing = state.getValue(FACING);
		return Shapes.or(BODY, facing == Direction.DOWN ? DOWN_SPOUT : SIDE_SPOUTS.get(facing));
	}
	@Override protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) { return INSIDE; }

	@Override public BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction facing = context.getClickedFace().getOpposite();
		return defaultBlockState().setValue(FACING, facing == Direction.UP ? Direction.DOWN : facing)
				.setValue(ENABLED, !context.getLevel().hasNeighborSignal(context.getClickedPos()));
	}
	@Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HopperBlockEntity(pos, state); }

	@Override public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		return level.isClientSide() ? null : createTickerHelper(type, BlockEntityTypes.HOPPER, HopperBlockEntity::pushItemsTick);
	}

	/**
	 * Checks power even when only the state changed, where Minecraft checks only when the block
	 * itself is new.
	 */
	@Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		checkPoweredState(level, pos, state);
	}

	@Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
								   @Nullable Orientation orientation, boolean movedByPiston) { checkPoweredState(level, pos, state); }

	private void checkPoweredState(Level level, BlockPos pos, BlockState state) {
		boolean enabled = !level.hasNeighborSignal(pos);
		if (enabled != state.getValue(ENABLED)) level.setBlock(pos, state.setValue(ENABLED, enabled), Block.UPDATE_CLIENTS);
	}
}
