package com.zaltetix.mixin;

import com.zaltetix.xp.EnchantXpMemoryHelper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Carries the XP/lapis memory of an anvil's inputs over to its result, plus the levels the anvil
 * charges.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
    /**
     * As the result is put in its slot: the inputs are still in slots 0 and 1 and the player still
     * has the levels that taking it deducts, which recordAnvilResult reads. Not at onTake: a
     * shift-click moves the result to the inventory first and hands onTake an emptied stack.
     */
    @ModifyArg(method = "createResult",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/ResultContainer;setItem(ILnet/minecraft/world/item/ItemStack;)V"),
            index = 1)
    private ItemStack uncraftingTools$recordAnvilXp(final ItemStack result) {
        AnvilMenu menu = (AnvilMenu)(Object)this;
        // Slot 3 is the first slot of the player's inventory, which knows the menu's player.
        Player player = ((Inventory) menu.getSlot(3).container).player;
        if (!player.level().isClientSide()) {
            // Recorded only on the server; the client's copy of the menu is skipped.
            EnchantXpMemoryHelper.recordAnvilResult(result, menu.getSlot(0).getItem(), menu.getSlot(1).getItem(), player, menu.getCost());
        }
        return result;
    }
}
