/*
 * Lets sulfur cubes swallow the unchanting table item when the experiment config allows it. A
 * player click on a cube carrying one opens the table, and each server AI step updates the cube's
 * weight; the table-specific logic lives in SulfurCubeUnchanting.
 */
package com.zaltetix.mixin;

import com.zaltetix.block.ModBlocks;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.experiment.SulfurCubeUnchanting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SulfurCube.class)
public abstract class SulfurCubeMixin {
    /**
     * RETURN injection that only widens the vanilla answer: a true result stays true, and false
     * becomes true only when the config is on and the item is the unchanting table.
     */
    @Inject(method = "isSwallowableItem", at = @At("RETURN"), cancellable = true)
    private static void uncraftingTools$allowUnchantingTable(
            ItemStack itemStack,
            CallbackInfoReturnable<Boolean> callbackInfo
    ) {
        if (!callbackInfo.getReturnValueZ()
                && ExperimentConfig.sulfurCubesPickUpUnchantingTable()
                && itemStack.is(ModBlocks.UNCHANTING_TABLE.asItem())) {
            callbackInfo.setReturnValue(true);
        }
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$openSwallowedUnchantingTable(
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callbackInfo
    ) {
        SulfurCube sulfurCube = (SulfurCube)(Object)this;
        // Cubes not carrying a table, or already primed, fall through to vanilla interaction.
        if (!SulfurCubeUnchanting.isCarryingTable(sulfurCube) || sulfurCube.isPrimed()) {
            return;
        }

        ItemStack heldItem = player.getItemInHand(hand);
        // Held items that vanilla should handle also pass through untouched.
        if (SulfurCubeUnchanting.shouldVanillaHandleClick(heldItem)) {
            return;
        }

        // Only the server opens the table, but both sides return SUCCESS so the client and server
        // agree the click was consumed.
        if (!sulfurCube.level().isClientSide()) {
            SulfurCubeUnchanting.openTable(player, sulfurCube);
        }
        callbackInfo.setReturnValue(InteractionResult.SUCCESS);
    }

    /**
     * TAIL of the server-side AI step, so the weight update runs after vanilla AI on each step.
     */
    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void uncraftingTools$tickUnchantingWeight(ServerLevel level, CallbackInfo callbackInfo) {
        SulfurCubeUnchanting.tickWeight((SulfurCube)(Object)this);
    }
}
