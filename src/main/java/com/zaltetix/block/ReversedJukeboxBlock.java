/*
 * Uses the jukebox's HAS_RECORD state to choose between inserting and ejecting a disc, and leaves
 * the disc itself, playback and the comparator value to ReversedJukeboxBlockEntity. The game calls
 * useItemOn first; when it returns TRY_WITH_EMPTY_HAND, it then calls useWithoutItem, so a single
 * right click either stores the held disc or ejects the stored one. Only the server's block entity
 * is changed, and only the server gets a ticker.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.block.entity.ReversedJukeboxBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * Reversed jukebox: a held disc goes in on use, a later use ejects it. Playback, the disc drop on
 * removal and the comparator value live in ReversedJukeboxBlockEntity.
 */
public class ReversedJukeboxBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the block from its properties alone, so the constructor may take nothing
     * else.
     */
    public static final MapCodec<ReversedJukeboxBlock> CODEC = simpleCodec(ReversedJukeboxBlock::new);
    public static final BooleanProperty HAS_RECORD = BlockStateProperties.HAS_RECORD;

    public ReversedJukeboxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh jukebox starts empty, so the first use with a disc goes into the insert branch.
        this.registerDefaultState(this.stateDefinition.any().setValue(HAS_RECORD, false));
    }

    @Override
    public MapCodec<? extends ReversedJukeboxBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The property must be added here, or the setValue call in the constructor would throw.
        builder.add(HAS_RECORD);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed jukebox gets its own block entity, which holds the disc.
        return new ReversedJukeboxBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns null when the type is not REVERSED_JUKEBOX, so no ticker is given
     * to other block entity types.
     */
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // The song is timed on the server; clients only follow the level events it sends.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.REVERSED_JUKEBOX, ReversedJukeboxBlockEntity::serverTick);
    }

    /**
     * Example: an empty jukebox and a held diamond give TRY_WITH_EMPTY_HAND, and useWithoutItem
     * then sees HAS_RECORD false and returns PASS.
     */
    @Override
    protected InteractionResult useItemOn(
        ItemStack stack,
        BlockState state,
        Level level,
        BlockPos pos,
        Player player,
        InteractionHand hand,
        BlockHitResult hitResult
    ) {
        // A full jukebox or a non-disc item falls through to useWithoutItem, which ejects.
        if (state.getValue(HAS_RECORD) || !stack.has(DataComponents.JUKEBOX_PLAYABLE)) {
            // This is also what lets a full jukebox eject while the player holds another disc.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client makes no change; the block entity lookup guards against a missing or foreign
        // block entity.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ReversedJukeboxBlockEntity jukebox) {
            // Creative players keep the held disc; the jukebox gets a copy.
            jukebox.setTheItem(player.hasInfiniteMaterials() ? stack.copyWithCount(1) : stack.split(1));
        }
        // SUCCESS is returned on both sides, so the client swings the hand even though only the
        // server stores the disc.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // An empty jukebox with an empty hand does nothing and lets the interaction pass on.
        if (!state.getValue(HAS_RECORD)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ReversedJukeboxBlockEntity jukebox) {
            // The ejection happens only on the server.
            jukebox.popOutTheItem();
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Comparators read this block, and getAnalogOutputSignal supplies the value.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // With no block entity of this type at pos, comparators read 0.
        return level.getBlockEntity(pos) instanceof ReversedJukeboxBlockEntity jukebox ? jukebox.getComparatorOutput() : 0;
    }
}
