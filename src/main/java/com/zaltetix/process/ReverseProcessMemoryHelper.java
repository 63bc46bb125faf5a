/*
 * Records how an item was made by attaching a ReverseProcessMemory component to the cooking,
 * brewing or smithing output, holding the process type, one-count copies of each input, the output
 * count and the experience. Each per-process method builds its input list and hands it to stamp,
 * which does the only write.
 */
package com.zaltetix.process;

import com.zaltetix.component.ModDataComponents;
import com.zaltetix.component.ReverseProcessMemory;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

public final class ReverseProcessMemoryHelper {
    private ReverseProcessMemoryHelper() {
    }

    /**
     * Does nothing for an empty result or when every input is empty; a resultCount of zero or less
     * is stored as 1.
     */
    public static void stamp(ItemStack result, ReverseProcessMemory.Type type, List<ItemStack> inputs, int resultCount, float experience) {
        if (result.isEmpty() || inputs.stream().allMatch(ItemStack::isEmpty)) {
            return;
        }
        result.set(ModDataComponents.REVERSE_PROCESS_MEMORY, new ReverseProcessMemory(type, inputs, Math.max(1, resultCount), experience));
    }

    public static void stampCooking(ItemStack result, AbstractCookingRecipe recipe, ItemStack rawInput) {
        // Inputs are copied at count 1, so a stack of 64 raw items is recorded as a single item.
        stamp(result, ReverseProcessMemory.Type.COOKING, List.of(rawInput.copyWithCount(1)), Math.max(1, result.getCount()), recipe.experience());
    }

    public static void stampBrewing(ItemStack result, ItemStack previousPotion, ItemStack ingredient) {
        // Brewing and smithing store 0 experience.
        stamp(result, ReverseProcessMemory.Type.BREWING, List.of(previousPotion.copyWithCount(1), ingredient.copyWithCount(1)), Math.max(1, result.getCount()), 0F);
    }

    public static void stampSmithing(ItemStack result, SmithingRecipeInput input) {
        stamp(result, ReverseProcessMemory.Type.SMITHING, List.of(
                input.template().copyWithCount(1),
                input.base().copyWithCount(1),
                input.addition().copyWithCount(1)
        ), Math.max(1, result.getCount()), 0F);
    }
}
