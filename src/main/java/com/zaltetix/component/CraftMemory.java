/*
 * Holds the non-empty ingredient stacks and result count of a craft as an immutable record, with
 * codecs for saving and for network sync. Every construction, including decoding, goes through the
 * compact constructor. That constructor copies and filters the stacks, so the record never shares
 * stacks with its caller.
 */
package com.zaltetix.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record CraftMemory(List<ItemStack> ingredients, int resultCount) {
    public static final Codec<CraftMemory> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ItemStack.CODEC.listOf().fieldOf("ingredients").forGetter(CraftMemory::ingredients),
            Codec.INT.fieldOf("result_count").forGetter(CraftMemory::resultCount)
    ).apply(instance, CraftMemory::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, CraftMemory> STREAM_CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), CraftMemory::ingredients,
            ByteBufCodecs.VAR_INT, CraftMemory::resultCount,
            CraftMemory::new
    );

    public CraftMemory {
        List<ItemStack> copied = new ArrayList<>(ingredients.size());
        for (ItemStack ingredient : ingredients) {
            // Null and empty stacks are dropped rather than stored.
            if (ingredient != null && !ingredient.isEmpty()) {
                copied.add(ingredient.copy());
            }
        }
        ingredients = List.copyOf(copied);
        // A count of 0 or below becomes 1; for example, -3 is stored as 1.
        resultCount = Math.max(1, resultCount);
    }

    /**
     * ItemStack has no value equality, so the ingredients are compared stack by stack; otherwise
     * two items crafted from the same grid would never stack.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CraftMemory memory && this.resultCount == memory.resultCount
                && ItemStack.listMatches(this.ingredients, memory.ingredients);
    }

    @Override
    public int hashCode() {
        // Combines the stack-list hash with the count, the same two parts that equals compares.
        return 31 * ItemStack.hashStackList(this.ingredients) + this.resultCount;
    }

    /**
     * Returns fresh mutable copies, so callers can change them without altering the stored
     * ingredients.
     */
    public List<ItemStack> copyIngredients() {
        List<ItemStack> copied = new ArrayList<>(ingredients.size());
        for (ItemStack ingredient : ingredients) {
            copied.add(ingredient.copy());
        }
        return copied;
    }
}
