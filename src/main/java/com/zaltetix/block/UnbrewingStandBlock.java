/*
 * Keeps the three HAS_BOTTLE flags in the block state and a fixed outline, while
 * UnbrewingStandBlockEntity holds the items, runs serverTick and serves as the menu. Using the
 * block with an empty hand opens that menu on the server, and the client gets no ticker.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.block.entity.UnbrewingStandBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Unbrewing stand: the three bottle properties of a brewing stand, of which the block entity only
 * ever shows the middle one.
 */
public class UnbrewingStandBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone.
     */
    public static final MapCodec<UnbrewingStandBlock> CODEC = simpleCodec(UnbrewingStandBlock::new);
    /**
     * Index i maps to HAS_BOTTLE_i, so code can loop over the array or index it by bottle number.
     */
    public static final BooleanProperty[] HAS_BOTTLE = {
        BlockStateProperties.HAS_BOTTLE_0,
        BlockStateProperties.HAS_BOTTLE_1,
        BlockStateProperties.HAS_BOTTLE_2
    };
    /**
     * A brewing stand's outline: the 2 pixel base plate and the 14 pixel rod in the middle.
     */
    private static final VoxelShape SHAPE = Shapes.or(Block.column(16.0, 0.0, 2.0), Block.column(2.0, 0.0, 14.0));

    public UnbrewingStandBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new stand shows no bottles until its state is changed.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(HAS_BOTTLE[0], false)
            .setValue(HAS_BOTTLE[1], false)
            .setValue(HAS_BOTTLE[2], false));
    }

    @Override
    public MapCodec<? extends UnbrewingStandBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three flags must be registered here, or the constructor's setValue calls would
        // throw.
        builder.add(HAS_BOTTLE[0], HAS_BOTTLE[1], HAS_BOTTLE[2]);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape is the same for every state, so the bottle flags never change the outline or
        // hit box.
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed stand gets its own block entity, which keeps its slots and progress.
        return new UnbrewingStandBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns null unless type is UNBREWING_STAND, so other block entity types
     * get no ticker.
     */
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // Unbrewing runs on the server alone; the client sees the bottle through the state.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.UNBREWING_STAND, UnbrewingStandBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The block entity is the menu provider, so the menu sees its slots and progress.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof UnbrewingStandBlockEntity stand) {
            // The lookup skips the open when the block entity is missing or of another type.
            player.openMenu(stand);
        }
        // SUCCESS is returned on both sides, so the client swings the hand while only the server
        // opens the menu.
        return InteractionResult.SUCCESS;
    }
}
