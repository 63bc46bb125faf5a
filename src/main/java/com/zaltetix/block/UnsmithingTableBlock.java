/*
 * Has no block entity: an empty-hand use on the server asks the block state for its menu provider,
 * and getMenuProvider answers with a new UnsmithingMenu bound to this level and position under a
 * translated title.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.menu.UnsmithingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unsmithing table: opens the unsmithing menu, which takes a forged item apart.
 */
public class UnsmithingTableBlock extends Block {
    /**
     * simpleCodec rebuilds the block from its properties alone.
     */
    public static final MapCodec<UnsmithingTableBlock> CODEC = simpleCodec(UnsmithingTableBlock::new);
    /**
     * The title comes from this translation key.
     */
    private static final Component TITLE = Component.translatable("container.uncrafting_tools.unsmithing");

    public UnsmithingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends UnsmithingTableBlock> codec() {
        return CODEC;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server; the client still returns SUCCESS for the hand swing.
        if (!level.isClientSide()) {
            // state.getMenuProvider leads to the override below.
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // A new UnsmithingMenu is made for each opening, with the player's inventory and a
        // ContainerLevelAccess for this level and pos.
        return new SimpleMenuProvider(
            (containerId, inventory, player) -> new UnsmithingMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
            TITLE
        );
    }
}
