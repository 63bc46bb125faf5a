/*
 * Registers two serverbound payload types and their server handlers. One switches the mode of a
 * held portable uncrafter and opens its menu. The other places a series of loot chests in front of
 * the player. Each receiver moves its work onto the server thread through execute before touching
 * the player or world. Payload types are registered before the receivers that use them.
 */
package com.zaltetix.network;

import com.zaltetix.experiment.LootChestExperimentAccess;
import com.zaltetix.experiment.LootChestTestTarget;
import com.zaltetix.item.PortableUncrafterItem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ExperimentNetworking {
    /**
     * Holds only static members.
     */
    private ExperimentNetworking() {
    }

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(
                GenerateLootChestPayload.TYPE,
                GenerateLootChestPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(
                SwitchPortableModePayload.TYPE,
                SwitchPortableModePayload.STREAM_CODEC);
        // Receivers may run off the main thread, so world access is deferred with execute.
        ServerPlayNetworking.registerGlobalReceiver(
                GenerateLootChestPayload.TYPE,
                (payload, context) -> context.server()
                        .execute(() -> generateLootChest(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(
                SwitchPortableModePayload.TYPE,
                (payload, context) -> context.server()
                        .execute(() -> switchPortableMode(context.player(), payload)));
    }

    /**
     * An unknown mode id yields null and an empty stack means nothing is held, and both are
     * ignored silently. Otherwise the mode is written to the stack before the menu for it opens.
     */
    private static void switchPortableMode(
            ServerPlayer player,
            SwitchPortableModePayload payload) {
        PortableUncrafterItem.Mode mode = PortableUncrafterItem.Mode.byId(payload.modeId());
        ItemStack portable = PortableUncrafterItem.findHeld(player);
        if (mode == null || portable.isEmpty()) {
            return;
        }

        PortableUncrafterItem.selectMode(portable, mode);
        PortableUncrafterItem.openMenu(player, mode);
    }

    /**
     * Checks run in a fixed order: creative-flight access, gamemaster permission, valid target and
     * a count from 1 to 15, and enough free space. Only then are any blocks placed.
     */
    private static void generateLootChest(
            ServerPlayer player,
            GenerateLootChestPayload payload) {
        if (!LootChestExperimentAccess.canGenerate(player)) {
            player.sendSystemMessage(Component.translatable(
                    "experiments.uncrafting_tools.loot_test.requires_creative_flight"));
            return;
        }
        if (!player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
            player.sendSystemMessage(Component.translatable(
                    "experiments.uncrafting_tools.loot_test.no_permission"));
            return;
        }

        // An unknown target id or an out-of-range count is dropped without a message.
        LootChestTestTarget target = LootChestTestTarget.byNetworkId(payload.targetId()).orElse(null);
        if (target == null || payload.count() < 1 || payload.count() > 15) {
            return;
        }

        ServerLevel level = player.level();
        Direction forward = player.getDirection();
        // Clockwise of forward is the player's right, so facing north gives east.
        Direction right = forward.getClockWise();
        BlockPos origin = player.blockPosition();
        List<BlockPos> chestPositions = findSeriesPositions(level, origin, forward, right, payload.count());
        // When fewer spots are found than requested, nothing is placed.
        if (chestPositions.size() < payload.count()) {
            player.sendSystemMessage(Component.translatable(
                    "experiments.uncrafting_tools.loot_test.no_space",
                    payload.count()));
            return;
        }

        // Each chest faces opposite to the player's facing, so its front points back toward the
        // player.
        BlockState chestState = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, forward.getOpposite());
        List<BlockPos> placed = new ArrayList<>(payload.count());
        for (BlockPos chestPos : chestPositions) {
            // UPDATE_ALL updates neighbours and sends the change to clients.
            if (!level.setBlock(chestPos, chestState, Block.UPDATE_ALL)
                    || !(level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest)) {
                // Roll back every chest placed so far.
                if (level.getBlockState(chestPos).is(Blocks.CHEST)) {
                    // This removes a chest that was set but had no chest block entity.
                    level.removeBlock(chestPos, false);
                }
                for (BlockPos placedPos : placed) {
                    level.removeBlock(placedPos, false);
                }
                player.sendSystemMessage(Component.translatable(
                        "experiments.uncrafting_tools.loot_test.failed"));
                return;
            }
            // Only the loot table and a random seed are stored here. setChanged marks the block
            // entity so the change is saved.
            chest.setLootTable(target.lootTable());
            chest.setLootTableSeed(level.getRandom().nextLong());
            chest.setChanged();
            placed.add(chestPos);
        }

        // The first position is the nearest row's earliest free offset, the center line when that
        // spot is free.
        BlockPos firstPos = chestPositions.getFirst();
        player.sendSystemMessage(Component.translatable(
                "experiments.uncrafting_tools.loot_test.generated",
                payload.count(),
                Component.translatable(target.translationKey()),
                firstPos.getX(),
                firstPos.getY(),
                firstPos.getZ()));
    }

    // Lays out up to five rows in front of the player, alternating left and right of the center line.
    private static List<BlockPos> findSeriesPositions(
            ServerLevel level,
            BlockPos origin,
            Direction forward,
            Direction right,
            int count) {
        // Negative offsets step to the left, since they move against the right direction. Five
        // rows of seven offsets give at most 35 spots, which is enough for the maximum count of
        // 15.
        int[] lateralOffsets = {0, -2, 2, -4, 4, -6, 6};
        List<BlockPos> positions = new ArrayList<>(count);
        // Rows lie 2, 4, 6, 8 and 10 blocks ahead of the origin. Example: with count 3 and all
        // spots free, row 0 gives the center, then 2 blocks left, then 2 blocks right.
        for (int row = 0; row < 5 && positions.size() < count; row++) {
            for (int lateral : lateralOffsets) {
                BlockPos base = origin.relative(forward, 2 + row * 2).relative(right, lateral);
                BlockPos position = firstReplaceable(level, base);
                // The contains check skips duplicates, since the vertical search could in
                // principle return the same block twice.
                if (position != null && !positions.contains(position)) positions.add(position);
                if (positions.size() == count) break;
            }
        }
        return positions;
    }

    /**
     * Tries the base level, then one block up, then one block down. It returns the first spot
     * inside the world border whose block can be replaced, or null when there is none.
     */
    private static BlockPos firstReplaceable(ServerLevel level, BlockPos base) {
        for (int verticalOffset : new int[] {0, 1, -1}) {
            BlockPos candidate = base.offset(0, verticalOffset, 0);
            if (level.getWorldBorder().isWithinBounds(candidate)
                    && level.getBlockState(candidate).canBeReplaced()) {
                return candidate;
            }
        }
        return null;
    }
}
