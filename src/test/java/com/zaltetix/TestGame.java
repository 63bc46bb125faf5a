package com.zaltetix;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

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
}
