package com.zaltetix.mixin;

import com.zaltetix.xp.EnchantXpMemoryHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Carries the XP/lapis memory of an anvil's inputs over to its result, plus the levels the anvil
 * charges.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
    /**
     * HEAD of onTake: the inputs are still in slots 0 and 1 and the player still has the levels
     * that are about to be deducted, which recordAnvilResult reads.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void uncraftingTools$recordAnvilXp(final Player player, final ItemStack result, final CallbackInfo ci) {
        if (player.level().isClientSide()) {
            // Recorded only on the server; the client's copy of the menu is skipped.
            return;
        }

        AnvilMenu menu = (AnvilMenu)(Object)this;
        EnchantXpMemoryHelper.recordAnvilResult(
                result,
                menu.getSlot(0).getItem(),
                menu.getSlot(1).getItem(),
                player,
                menu.getCost()
        );
    }
}
