package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.block.entity.UncookFurnaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * Uncook furnace: LIT shows while the block entity is uncooking; its block entity does the work
 * on the server tick and is the menu provider.
 */
public class UncookFurnaceBlock extends BaseEntityBlock {
    public static final MapCodec<UncookFurnaceBlock> CODEC = simpleCodec(UncookFurnaceBlock::new);
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public UncookFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(LIT, false));
    }

    @Override
    public MapCodec<? extends UncookFurnaceBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UncookFurnaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // Uncooking runs on the server alone; the client learns of it through LIT.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.UNCOOK_FURNACE, UncookFurnaceBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The block entity is the menu provider, so the menu sees its slots and progress.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof UncookFurnaceBlockEntity furnace) {
            player.openMenu(furnace);
        }
        return InteractionResult.SUCCESS;
    }
}
