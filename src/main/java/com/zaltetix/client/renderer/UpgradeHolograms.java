/*
 * Builds and draws the floating text labels used by block entity renderers for upgraded blocks.
 * labelFor turns a block entity's upgrade state into a colored translatable component,
 * isCloseEnough limits labels to blocks near the camera, and submit queues a label as a name tag
 * above the block.
 */
package com.zaltetix.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.upgrade.BrewingBoostHolder;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class UpgradeHolograms {
    /**
     * Block-local offset at the horizontal center, 1.35 blocks up, which places the tag above the
     * block's top face.
     */
    private static final Vec3 LABEL_POSITION = new Vec3(0.5, 1.35, 0.5);

    private UpgradeHolograms() {
    }

    /**
     * Checks run in a fixed order and the first match wins; an unchanting table never reaches the
     * later checks and returns null when it has no upgrades.
     */
    public static @Nullable Component labelFor(BlockEntity entity) {
        if (entity instanceof UnchantingTableBlockEntity table) {
            MutableComponent upgrades = Component.empty();
            // Tracks whether any upgrade was added, which decides both the " / " separator and
            // whether a label is returned at all.
            boolean found = false;
            if (table.hasCursesUpgrader()) {
                upgrades.append(Component.translatable("hologram.uncrafting_tools.curse"));
                found = true;
            }
            if (table.hasLapisUpgrader()) {
                if (found) upgrades.append(" / ");
                upgrades.append(Component.translatable("hologram.uncrafting_tools.lapis"));
                found = true;
            }
            if (table.hasEnchantUpgrade()) {
                if (found) upgrades.append(" / ");
                upgrades.append(Component.translatable("hologram.uncrafting_tools.enchant"));
                found = true;
            }
            // With the curse and enchant upgrades the inner text reads as the curse part, " / ",
            // then the enchant part, wrapped in the unchanting label.
            return found ? Component.translatable("hologram.uncrafting_tools.unchanting", upgrades).withStyle(ChatFormatting.GOLD) : null;
        }

        if (entity instanceof UnhopperUpgradeHolder hopper && hopper.hasUnhopperUpgrade()) {
            return Component.translatable("hologram.uncrafting_tools.unhopper").withStyle(ChatFormatting.RED);
        }
        if (entity instanceof FurnaceUpgradeHolder furnace && furnace.hasFurnaceUpgrade()) {
            return Component.translatable("hologram.uncrafting_tools.furnace").withStyle(ChatFormatting.GOLD);
        }
        // Only a positive count of remaining boost uses shows a label, and that count is passed
        // into the translation.
        if (entity instanceof BrewingBoostHolder brewing && brewing.getBrewingBoostUses() > 0) {
            return Component.translatable("hologram.uncrafting_tools.brewing", brewing.getBrewingBoostUses()).withStyle(ChatFormatting.LIGHT_PURPLE);
        }
        return null;
    }

    public static boolean isCloseEnough(BlockEntity entity, Vec3 cameraPosition) {
        // Measured from the block center, with a strict limit of 24 blocks.
        return Vec3.atCenterOf(entity.getBlockPos()).closerThan(cameraPosition, 24.0);
    }

    public static void submit(
        @Nullable Component label,
        BlockEntityRenderState state,
        PoseStack poseStack,
        SubmitNodeCollector collector,
        CameraRenderState camera
    ) {
        // Null labels, from labelFor or from a renderer that cleared them, submit nothing.
        if (label != null) {
            collector.order(1).submitNameTag(poseStack, LABEL_POSITION, 0, label, true, state.lightCoords, camera);
        }
    }
}
