/*
 * Records how much experience and lapis were spent, with both amounts clamped to zero or more, and
 * provides codecs for saving and network sync. The static helpers accept a possibly null memory
 * and treat null as nothing spent.
 */
package com.zaltetix.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record EnchantXpMemory(int spentXp, int spentLapis) {
    /**
     * Missing fields decode as 0, so saved data that holds only one of the two amounts still
     * loads.
     */
    public static final Codec<EnchantXpMemory> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("spent_xp", 0).forGetter(EnchantXpMemory::spentXp),
            Codec.INT.optionalFieldOf("spent_lapis", 0).forGetter(EnchantXpMemory::spentLapis)
    ).apply(instance, EnchantXpMemory::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, EnchantXpMemory> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EnchantXpMemory::spentXp,
            ByteBufCodecs.VAR_INT, EnchantXpMemory::spentLapis,
            EnchantXpMemory::new
    );

    public EnchantXpMemory {
        spentXp = Math.max(0, spentXp);
        spentLapis = Math.max(0, spentLapis);
    }

    /**
     * Starts a memory with no lapis spent; negative points become 0.
     */
    public static EnchantXpMemory of(int xpPoints) {
        return new EnchantXpMemory(Math.max(0, xpPoints), 0);
    }

    public static int spentOf(EnchantXpMemory memory) {
        return memory == null ? 0 : memory.spentXp();
    }

    public static int spentLapisOf(EnchantXpMemory memory) {
        return memory == null ? 0 : memory.spentLapis();
    }
}
