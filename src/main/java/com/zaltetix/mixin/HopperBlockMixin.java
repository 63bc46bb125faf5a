/*
 * Swaps the hopper's outline and interaction shapes for the ones UpsideDownUnhopperShapes gives,
 * leaving the vanilla shape whenever it gives none; both hooks share one helper.
 */
package com.zaltetix.mixin;

import com.zaltetix.block.UpsideDownUnhopperShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HopperBlock.class)
public abstract class HopperBlockMixin {
    /**
     * HEAD injection; setting a return value skips vanilla getShape entirely.
     */
    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$upsideDownOutline(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> callbackInfo
    ) {
        setShapeIfUpsideDown(state, level, pos, callbackInfo);
    }

    @Inject(method = "getInteractionShape", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$upsideDownInteraction(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CallbackInfoReturnable<VoxelShape> callbackInfo
    ) {
        setShapeIfUpsideDown(state, level, pos, callbackInfo);
    }

    /**
     * A null shape means this hopper is not the upside-down case, so the callback is left alone
     * and vanilla computes the shape.
     */
    private static void setShapeIfUpsideDown(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CallbackInfoReturnable<VoxelShape> callbackInfo
    ) {
        VoxelShape upsideDownShape = UpsideDownUnhopperShapes.at(state, level, pos);
        if (upsideDownShape != null) {
            callbackInfo.setReturnValue(upsideDownShape);
        }
    }
}
