// Stand-in for Minecraft's HorizontalDirectionalBlock, plain, for this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.*;

public abstract class HorizontalDirectionalBlock extends Block {
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
}
