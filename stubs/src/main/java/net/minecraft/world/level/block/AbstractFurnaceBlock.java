// Stand-in for Minecraft's AbstractFurnaceBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import org.jspecify.annotations.Nullable;

/**
 * Has no use handler, unlike Minecraft's furnace block, which opens its menu on the server when
 * used.
 */
public abstract class AbstractFurnaceBlock extends BaseEntityBlock {
	public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty LIT = BlockStateProperties.LIT;

	protected AbstractFurnaceBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
	}

	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, LIT); }

	@Override public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	protected static <T extends BlockEntity> @Nullable BlockEntityTicker<T> createFurnaceTicker(
			Level level, BlockEntityType<T> given, BlockEntityType<? extends AbstractFurnaceBlockEntity> expected) {
		return level instanceof ServerLevel
				? createTickerHelper(given, expected, (tickLevel, pos, state, furnace) ->
						AbstractFurnaceBlockEntity.serverTick((ServerLevel) tickLevel, pos, state, furnace))
				: null;
	}
}
