// Stand-in for Minecraft's FallingBlockEntity, plain, for this mod's calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private BlockState blockState = Blocks.SAND.defaultBlockState();
	public int time;
	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

	private FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState) {
		this(EntityType.FALLING_BLOCK, level);
		setPos(x, y, z);
		this.blockState = blockState;
	}

	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, state);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		level.addFreshEntity(entity);
		return entity;
	}

	public BlockState getBlockState() { return blockState; }
	@Override public void tick() {
		time++;
		super.tick();
		if (level().isClientSide()) return;
		if (onGround() && time > 1) {
			BlockPos pos = blockPosition();
			// A block that lands on a non-replaceable spot, or falls for over 600 ticks, just
			// vanishes here; Minecraft can drop it as an item.
			if (level().getBlockState(pos).canBeReplaced()) level().setBlock(pos, blockState, Block.UPDATE_ALL);
			discard();
		} else if (time > 600) discard();
	}
}
