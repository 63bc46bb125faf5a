/*
 * Plain block with no block entity that carries the hopper's FACING and ENABLED properties,
 * defaulting to facing down and enabled. Because its state properties are the same as a hopper's,
 * its states can be set up the same way.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public final class UnhopperVisualBlock extends Block {
    public static final MapCodec<UnhopperVisualBlock> CODEC = simpleCodec(UnhopperVisualBlock::new);

    public UnhopperVisualBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // setValue requires both properties to be in the state definition; they are added by
        // createBlockStateDefinition, which the Block constructor runs before this line.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(HopperBlock.FACING, Direction.DOWN)
            .setValue(HopperBlock.ENABLED, true));
    }

    @Override
    public MapCodec<? extends UnhopperVisualBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Reusing HopperBlock's property objects instead of new ones keeps the property names and
        // allowed values identical to a hopper's.
        builder.add(HopperBlock.FACING, HopperBlock.ENABLED);
    }
}
