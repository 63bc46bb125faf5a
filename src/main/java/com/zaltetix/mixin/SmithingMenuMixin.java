package com.zaltetix.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.zaltetix.process.ReverseProcessMemoryHelper;

import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Records on a smithing table's result the template, base and addition it was made from, so
 * unsmithing prefers them.
 */
@Mixin(SmithingMenu.class)
public abstract class SmithingMenuMixin {
    /**
     * Runs on the server, on the result just before it is put in the result slot. An empty result
     * is left unstamped by the helper.
     */
    @ModifyArg(method = "createResult",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/ResultContainer;setItem(ILnet/minecraft/world/item/ItemStack;)V"),
            index = 1)
    private ItemStack uncraftingTools$stampSmithing(final ItemStack result,
                                                    @Local final SmithingRecipeInput input) {
        ReverseProcessMemoryHelper.stampSmithing(result, input);
        return result;
    }
}
