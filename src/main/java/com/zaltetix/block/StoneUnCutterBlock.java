/*
 * A block with no block entity that builds a fresh menu provider on each use and, through stepOn,
 * may damage entities standing on it. A right click reaches useWithoutItem, which on the server
 * asks the block state for its menu provider; that call comes back to getMenuProvider here, which
 * ties a new StoneUnCutterMenu to this level and position.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.menu.StoneUnCutterMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Stone un-cutter: opens the stone un-cutter menu. With the "stone un-cutter damage" experiment on,
 * its blade also hurts whatever stands on it.
 */
public class StoneUnCutterBlock extends Block {
    /**
     * Built by simpleCodec from the properties constructor and handed out by codec().
     */
    public static final MapCodec<StoneUnCutterBlock> CODEC = simpleCodec(StoneUnCutterBlock::new);
    private static final Component TITLE = Component.translatable("container.uncrafting_tools.stone_un_cutter");

    public StoneUnCutterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends StoneUnCutterBlock> codec() {
        return CODEC;
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Damage is dealt on the server only, one point per step, and only while the experiment
        // is switched on.
        if (ExperimentConfig.stoneUnCutterDamage() && level instanceof ServerLevel serverLevel) {
            entity.hurtServer(serverLevel, level.damageSources().generic(), 1.0F);
        }
        // The base stepOn still runs after any damage, whether or not the experiment is on.
        super.stepOn(level, pos, state, entity);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; SUCCESS is returned on both sides, so the click counts
        // as handled on the client too.
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // A new provider is made on each call, with the translated TITLE as the screen title.
        return new SimpleMenuProvider(
            (containerId, inventory, player) -> new StoneUnCutterMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
            TITLE
        );
    }
}
