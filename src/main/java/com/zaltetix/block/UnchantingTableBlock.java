/*
 * Block for the unchanting table: a full-width slab 12 pixels tall that carries an
 * UnchantingTableBlockEntity. The book animation runs through a ticker that exists only on the
 * client. Using one of three upgrade items installs it into the block entity on the server. Any
 * other interaction falls through to useWithoutItem, which opens an UnchantingMenu bound to this
 * position.
 */
package com.zaltetix.block;

import com.mojang.serialization.MapCodec;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.item.ModItems;
import com.zaltetix.menu.UnchantingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class UnchantingTableBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the codec from block properties alone; codec() returns it.
     */
    public static final MapCodec<UnchantingTableBlock> CODEC = simpleCodec(UnchantingTableBlock::new);
    /**
     * Full 16-pixel width from y 0 to 12, so three quarters of a block tall. Because
     * useShapeForLightOcclusion returns true, this shape also decides light blocking.
     */
    private static final VoxelShape SHAPE = Block.column(16.0, 0.0, 12.0);
    private static final Component TITLE = Component.translatable("container.uncrafting_tools.unchanting");

    public UnchantingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends UnchantingTableBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UnchantingTableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(
        Level level,
        BlockState state,
        BlockEntityType<T> type
    ) {
        // Servers get null, so the table never ticks there. On the client, createTickerHelper
        // returns the book animation ticker only when the requested type is UNCHANTING_TABLE.
        return level.isClientSide()
            ? createTickerHelper(type, ModBlockEntities.UNCHANTING_TABLE, UnchantingTableBlockEntity::bookAnimationTick)
            : null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return true;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return false;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.animateTick(state, level, pos, random);
        // Two tries, each with a 1-in-16 chance, give about 1/8 enchant particles per animation
        // tick. They start two blocks above the center, with x and z speeds in [-1, 1) and a y
        // speed in (-1, 0], so they drift down.
        for (int i = 0; i < 2; i++) {
            if (random.nextInt(16) == 0) {
                level.addParticle(
                    ParticleTypes.ENCHANT,
                    pos.getX() + 0.5,
                    pos.getY() + 2.0,
                    pos.getZ() + 0.5,
                    (random.nextFloat() - 0.5) * 2.0,
                    -random.nextFloat(),
                    (random.nextFloat() - 0.5) * 2.0
                );
            }
        }
        // 1-in-8 chance of one motionless reverse portal particle inside the 0.2-block cube from
        // (0.4, 0.8, 0.4) to (0.6, 1.0, 0.6).
        if (random.nextInt(8) == 0) {
            level.addParticle(
                ParticleTypes.REVERSE_PORTAL,
                pos.getX() + 0.4 + random.nextFloat() * 0.2,
                pos.getY() + 0.8 + random.nextFloat() * 0.2,
                pos.getZ() + 0.4 + random.nextFloat() * 0.2,
                0.0,
                0.0,
                0.0
            );
        }
    }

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
        boolean cursesUpgrade = stack.is(ModItems.CURSES_UPGRADER);
        boolean lapisUpgrade = stack.is(ModItems.LAPIS_UPGRADER);
        boolean enchantUpgrade = stack.is(ModItems.ENCHANT_UPGRADE);
        // Any other item returns TRY_WITH_EMPTY_HAND, so the game goes on to useWithoutItem and
        // the menu opens.
        if (!cursesUpgrade && !lapisUpgrade && !enchantUpgrade) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // If there is no block entity, or it is some other type, the use is passed on untouched.
        if (!(level.getBlockEntity(pos) instanceof UnchantingTableBlockEntity table)) {
            return InteractionResult.PASS;
        }
        // The client reports success without changing anything; the install, item use, sound and
        // message happen only on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The order of checks is curses upgrader, then enchant upgrade, with the lapis upgrader
        // handled by falling through past both.
        if (cursesUpgrade) {
            // A false return means the upgrade is already present. The item is kept, but the
            // result is still SUCCESS_SERVER, so the click counts as handled and does not open the
            // menu.
            if (!table.installCursesUpgrader()) {
                player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.curses_upgrader.already_installed"));
                return InteractionResult.SUCCESS_SERVER;
            }
            // Creative players keep the item; everyone else uses up one from the held stack.
            if (!player.isCreative()) {
                stack.shrink(1);
            }
            // A null player plays the sound to everyone nearby, the user included. The pitch tells
            // the upgrades apart: 0.65 for curses, 1.5 for enchant and 1.25 for lapis.
            level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 0.65F);
            player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.curses_upgrader.installed"));
            return InteractionResult.SUCCESS_SERVER;
        }
        if (enchantUpgrade) {
            if (!table.installEnchantUpgrade()) {
                player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.enchant_upgrade.already_installed"));
                return InteractionResult.SUCCESS_SERVER;
            }
            if (!player.isCreative()) {
                stack.shrink(1);
            }
            level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 1.5F);
            player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.enchant_upgrade.installed"));
            return InteractionResult.SUCCESS_SERVER;
        }
        // For lapis, a false return uses the already_charged message rather than
        // already_installed.
        if (!table.installLapisUpgrader()) {
            player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.lapis_upgrader.already_charged"));
            return InteractionResult.SUCCESS_SERVER;
        }
        if (!player.isCreative()) {
            stack.shrink(1);
        }
        level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 1.25F);
        player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.lapis_upgrader.installed"));
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; both sides return SUCCESS so the hand swings.
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Each open builds a fresh UnchantingMenu with a ContainerLevelAccess for this level and
        // position. The player argument of the factory is not used.
        return new SimpleMenuProvider(
            (containerId, inventory, player) -> new UnchantingMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
            TITLE
        );
    }
}
