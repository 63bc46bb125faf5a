// Stand-in for Minecraft's FurnaceBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

// The smoker and blast furnace are this block with their own block entity type.
public class FurnaceBlock extends AbstractFurnaceBlock {
	private final Supplier<BlockEntityType<? extends AbstractFurnaceBlockEntity>> type;
	public FurnaceBlock(Properties properties, Supplier<BlockEntityType<? extends AbstractFurnaceBlockEntity>> type) { super(properties); this.type = type; }
	@Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.get().create(pos, state); }

	@Override public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		return createFurnaceTicker(level, type, this.type.get());
	}
}
