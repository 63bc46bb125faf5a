/*
 * Lets the mod's upgrade items be used on their target blocks instead of triggering the block's
 * own item interaction. Before the block handles an item click, it checks whether the held item is
 * the furnace upgrade, brewing boost or unhopper upgrade and whether the block entity implements
 * the matching holder interface. Only then does it run the item's useOn and return that result.
 */
package com.zaltetix.mixin;

import com.zaltetix.item.ModItems;
import com.zaltetix.upgrade.BrewingBoostHolder;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$installUpgradeBeforeOpeningMenu(final ItemStack stack,
                                                                  final BlockState state,
                                                                  final Level level,
                                                                  final BlockPos pos,
                                                                  final Player player,
                                                                  final InteractionHand hand,
                                                                  final BlockHitResult hitResult,
                                                                  final CallbackInfoReturnable<InteractionResult> callback) {
        // Each check pairs one item with its own holder interface. The block entity is looked up
        // only when the item matches, so a brewing boost on a furnace does not count.
        boolean furnaceUpgrade = stack.is(ModItems.FURNACE_UPGRADE)
                && level.getBlockEntity(pos) instanceof FurnaceUpgradeHolder;
        boolean brewingBoost = stack.is(ModItems.BREWING_BOOST)
                && level.getBlockEntity(pos) instanceof BrewingBoostHolder;
        boolean unhopperUpgrade = stack.is(ModItems.UNHOPPER_UPGRADE)
                && level.getBlockEntity(pos) instanceof UnhopperUpgradeHolder;
        if (furnaceUpgrade || brewingBoost || unhopperUpgrade) {
            // The upgrade item handles the click instead of the block's own use action.
            callback.setReturnValue(stack.useOn(new UseOnContext(player, hand, hitResult)));
        }
    }
}
