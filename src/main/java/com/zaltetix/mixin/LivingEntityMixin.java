/*
 * Hooks the fall-damage check of every living entity to tell SulfurCubeUnchanting when a sulfur
 * cube lands on a block, passing the block state and position.
 */
package com.zaltetix.mixin;

import com.zaltetix.experiment.SulfurCubeUnchanting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Inject(method = "checkFallDamage", at = @At("HEAD"))
    private void uncraftingTools$unchantingTableImpact(
            double motionY,
            boolean onGround,
            BlockState onState,
            BlockPos pos,
            CallbackInfo callbackInfo
    ) {
        // checkFallDamage runs for all living entities, so only grounded sulfur cubes pass.
        // Nothing is cancelled, so vanilla fall handling still runs.
        if (onGround && (Object)this instanceof SulfurCube sulfurCube) {
            SulfurCubeUnchanting.onLanded(sulfurCube, onState, pos);
        }
    }
}
