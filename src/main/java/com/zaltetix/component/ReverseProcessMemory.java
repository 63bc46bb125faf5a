/*
 * Records what went into a reversed process as an immutable record: its kind, input stacks, result
 * count and experience, with codecs for saving and network sync. Saved data names the kind by its
 * lower-case enum name, while network data sends its ordinal. The compact constructor copies and
 * filters the inputs and clamps the numbers, and every decode path goes through it.
 */
package com.zaltetix.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record ReverseProcessMemory(
        ReverseProcessMemory.Type type,
        List<ItemStack> inputs,
        int resultCount,
        float experience
) {
    /**
     * Decoding an unknown name, such as "melting", fails with an error instead of picking a
     * default.
     */
    private static final Codec<Type> TYPE_CODEC = Codec.STRING.comapFlatMap(
            value -> Type.byName(value).map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown reverse process type: " + value)),
            Type::serializedName
    );

    public static final Codec<ReverseProcessMemory> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TYPE_CODEC.fieldOf("type").forGetter(ReverseProcessMemory::type),
            ItemStack.CODEC.listOf().fieldOf("inputs").forGetter(ReverseProcessMemory::inputs),
            Codec.INT.optionalFieldOf("result_count", 1).forGetter(ReverseProcessMemory::resultCount),
            Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(ReverseProcessMemory::experience)
    ).apply(instance, ReverseProcessMemory::new));

    /**
     * The kind travels as its ordinal, so both sides need the same enum order; an ordinal out of
     * range decodes as CRAFTING instead of failing.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ReverseProcessMemory> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, memory -> memory.type().ordinal(),
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), ReverseProcessMemory::inputs,
            ByteBufCodecs.VAR_INT, ReverseProcessMemory::resultCount,
            ByteBufCodecs.FLOAT, ReverseProcessMemory::experience,
            (typeOrdinal, inputs, resultCount, experience) -> new ReverseProcessMemory(
                    Type.byOrdinal(typeOrdinal), inputs, resultCount, experience
            )
    );

    public ReverseProcessMemory {
        List<ItemStack> copied = new ArrayList<>(inputs.size());
        for (ItemStack input : inputs) {
            if (input != null && !input.isEmpty()) {
                copied.add(input.copy());
            }
        }
        inputs = List.copyOf(copied);
        // Result count is at least 1 and experience at least 0; for example, 0 and -2.5 become 1
        // and 0.0.
        resultCount = Math.max(1, resultCount);
        experience = Math.max(0.0F, experience);
    }

    /**
     * ItemStack has no value equality, so the inputs are compared stack by stack; otherwise two
     * results stamped with the same memory would never stack.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ReverseProcessMemory memory && this.type == memory.type
                && ItemStack.listMatches(this.inputs, memory.inputs)
                && this.resultCount == memory.resultCount && this.experience == memory.experience;
    }

    @Override
    public int hashCode() {
        // Uses only inputs and type, a subset of what equals compares, so memories that differ
        // only in count or experience hash alike.
        return 31 * ItemStack.hashStackList(this.inputs) + this.type.hashCode();
    }

    public boolean is(Type expected) {
        return this.type == expected;
    }

    /**
     * Returns fresh mutable copies and leaves the stored immutable list untouched.
     */
    public List<ItemStack> copyInputs() {
        List<ItemStack> copied = new ArrayList<>(this.inputs.size());
        for (ItemStack input : this.inputs) {
            copied.add(input.copy());
        }
        return copied;
    }

    public enum Type {
        CRAFTING,
        COOKING,
        BREWING,
        SMITHING;

        /**
         * For example, SMITHING is written as "smithing", the form that byName looks up.
         */
        public String serializedName() {
            return this.name().toLowerCase(Locale.ROOT);
        }

        /**
         * Searches all kinds in turn; an unmatched or differently cased name gives an empty
         * Optional.
         */
        public static Optional<Type> byName(String name) {
            for (Type value : values()) {
                if (value.serializedName().equals(name)) {
                    return Optional.of(value);
                }
            }
            return Optional.empty();
        }

        /**
         * Any ordinal below 0 or at least the number of kinds, such as 7, maps to CRAFTING.
         */
        public static Type byOrdinal(int ordinal) {
            Type[] values = values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : CRAFTING;
        }
    }
}
