package com.zaltetix;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starts the stand-in game once per test JVM, as the README's start does (the surefire agent has
 * already applied the mixins), and gives tests the server side of the single-player world.
 */
public final class TestGame {
    private TestGame() {
    }

    public static Minecraft client() {
        return Minecraft.boot(Path.of(System.getProperty("fabric.gameDir", "target/test-game")));
    }

    public static MinecraftServer server() {
        return client().getSingleplayerServer();
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    public static ServerPlayer player() {
        return client().gameMode.serverPlayer();
    }

    /** Runs whole game ticks: the server, then the client. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client().tickGame();
        }
    }

    /** Clears a 5x5x5 space around pos and puts the player beside it, so menus stay in reach. */
    public static BlockPos site(BlockPos pos) {
        for (int x = -2; x <= 2; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -2; z <= 2; z++) {
                    level().setBlock(pos.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
        player().setPos(pos.getX() + 1.5, pos.getY(), pos.getZ() + 0.5);
        return pos;
    }

    /** The player uses stack, held in the main hand (emptied again after), on the top of pos. */
    public static InteractionResult use(BlockPos pos, ItemStack stack) {
        player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        try {
            return player().gameMode.useItemOn(player(), level(), stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        } finally {
            player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /** The player breaks the block at pos and places its dropped item back; returns that item. */
    public static ItemStack breakAndPlace(BlockPos pos) {
        Item block = level().getBlockState(pos).getBlock().asItem();
        player().gameMode.destroyBlock(pos);
        ItemStack drop = ItemStack.EMPTY;
        for (ItemEntity entity : level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1))) {
            drop = entity.getItem().is(block) ? entity.getItem().copy() : drop;
            entity.discard();
        }
        use(pos, drop.copy());
        return drop;
    }
}
