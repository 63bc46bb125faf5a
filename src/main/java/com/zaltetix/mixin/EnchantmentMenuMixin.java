/*
 * Records, on the server, how many levels a player spent on an item at the enchanting table. It
 * injects into the lambda that clickMenuButton runs for an enchant choice, just before a
 * Container.setChanged call. There it passes the item in the enchanting slots' first slot, the
 * player and the enchantmentCost value to EnchantXpMemoryHelper.
 */
package com.zaltetix.mixin;

import com.zaltetix.xp.EnchantXpMemoryHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {
    @Shadow @Final private Container enchantSlots;

    /**
     * The injection point is before each Container.setChanged call inside the lambda, after the
     * item has been enchanted.
     */
    @Inject(method = "lambda$clickMenuButton$0",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/Container;setChanged()V"))
    private void uncraftingTools$stampEnchantXp(final ItemStack itemStack,
                                                final int buttonId,
                                                final Player player,
                                                final int enchantmentCost,
                                                final ItemStack currency,
                                                final Level level,
                                                final BlockPos pos,
                                                final CallbackInfo ci) {
        // Records the levels spent on the enchanted item now in the first slot.
        if (level.isClientSide()) {
            return;
        }

        ItemStack result = this.enchantSlots.getItem(0);
        // An empty first slot has nothing to record, so the helper is called only for a present
        // item.
        if (!result.isEmpty()) {
            EnchantXpMemoryHelper.recordEnchantingTableSpend(result, player, enchantmentCost);
        }
    }
}
