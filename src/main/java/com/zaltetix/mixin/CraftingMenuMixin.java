package com.zaltetix.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.zaltetix.craft.CraftMemoryHelper;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Records on a crafting table's result which grid items made it, so uncrafting can give back
 * exactly those.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuMixin {
    /**
     * Runs on the server each time the grid changes, on the result just before it is put in the
     * result slot. The stamp is recomputed from the current grid every time.
     */
    @ModifyArg(method = "slotChangedCraftingGrid",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/ResultContainer;setItem(ILnet/minecraft/world/item/ItemStack;)V"),
            index = 1)
    private static ItemStack uncraftingTools$stampCraftMemory(final ItemStack result,
                                                              @Local(argsOnly = true) final CraftingContainer craftSlots) {
        CraftMemoryHelper.stampFromCraftingGrid(result, craftSlots);
        return result;
    }
}
