/*
 * Registers nine data component types under identifiers from ZalteTixMod.id: three memory records
 * and six plain boolean or integer values. Each one is registered in its static field initializer,
 * so registration happens when the class is first initialized, in declaration order. Every type
 * gets a persistent codec for saving, a stream codec for network sync, and cached encoding.
 * initialize exists to trigger that class initialization and then checks that each field holds a
 * value.
 */
package com.zaltetix.component;

import com.mojang.serialization.Codec;
import com.zaltetix.ZalteTixMod;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;

public final class ModDataComponents {

    /**
     * Decoding goes through CraftMemory's constructor, so loaded and synced memories are filtered
     * and clamped the same way as new ones. cacheEncoding keys its reused encodings on the value
     * itself, so it relies on the record's stack-by-stack equals and hashCode.
     */
    public static final DataComponentType<CraftMemory> CRAFT_MEMORY = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("craft_memory"),
            DataComponentType.<CraftMemory>builder()
                    .persistent(CraftMemory.CODEC)
                    .networkSynchronized(CraftMemory.STREAM_CODEC)
                    .cacheEncoding()
                    .build()
    );

    public static final DataComponentType<EnchantXpMemory> ENCHANT_XP_MEMORY = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("enchant_xp_memory"),
            DataComponentType.<EnchantXpMemory>builder()
                    .persistent(EnchantXpMemory.CODEC)
                    .networkSynchronized(EnchantXpMemory.STREAM_CODEC)
                    .cacheEncoding()
                    .build()
    );

    /**
     * Decoded memories pass through ReverseProcessMemory's constructor, so their inputs are
     * filtered and their counts clamped the same way as for new ones.
     */
    public static final DataComponentType<ReverseProcessMemory> REVERSE_PROCESS_MEMORY = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("reverse_process_memory"),
            DataComponentType.<ReverseProcessMemory>builder()
                    .persistent(ReverseProcessMemory.CODEC)
                    .networkSynchronized(ReverseProcessMemory.STREAM_CODEC)
                    .cacheEncoding()
                    .build()
    );

    /**
     * The four boolean flags share the same shape: BOOL for saving and a one-byte BOOL for sync.
     */
    public static final DataComponentType<Boolean> CURSE_UPGRADE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("curse_upgrade"),
            DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .cacheEncoding()
                    .build()
    );

    public static final DataComponentType<Boolean> ENCHANT_UPGRADE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("enchant_upgrade"),
            DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .cacheEncoding()
                    .build()
    );

    public static final DataComponentType<Boolean> FURNACE_UPGRADE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("furnace_upgrade"),
            DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .cacheEncoding()
                    .build()
    );

    /**
     * Integer values sync with fixed-width INT, which always writes four bytes, unlike the VAR_INT
     * the records use for their counts.
     */
    public static final DataComponentType<Integer> BREWING_BOOST_USES = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("brewing_boost_uses"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT)
                    .cacheEncoding()
                    .build()
    );

    public static final DataComponentType<Boolean> UNHOPPER_UPGRADE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("unhopper_upgrade"),
            DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .cacheEncoding()
                    .build()
    );

    /**
     * Stored as a plain Integer with no range check here, so both codecs accept any int value.
     */
    public static final DataComponentType<Integer> PORTABLE_MODE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ZalteTixMod.id("portable_mode"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.INT)
                    .cacheEncoding()
                    .build()
    );

    /**
     * The constructor is private so the class is used only through its static members.
     */
    private ModDataComponents() {
    }

    /**
     * Calling this static method forces class initialization, which runs every registration above
     * before the checks, so call it before anything encodes or decodes these components. A null
     * field stops the call with an IllegalStateException that names that component.
     */
    public static void initialize() {
        if (CRAFT_MEMORY == null) {
            throw new IllegalStateException("CRAFT_MEMORY failed to register");
        }
        if (ENCHANT_XP_MEMORY == null) {
            throw new IllegalStateException("ENCHANT_XP_MEMORY failed to register");
        }
        if (REVERSE_PROCESS_MEMORY == null) {
            throw new IllegalStateException("REVERSE_PROCESS_MEMORY failed to register");
        }
        if (CURSE_UPGRADE == null) {
            throw new IllegalStateException("CURSE_UPGRADE failed to register");
        }
        if (ENCHANT_UPGRADE == null) {
            throw new IllegalStateException("ENCHANT_UPGRADE failed to register");
        }
        if (FURNACE_UPGRADE == null) {
            throw new IllegalStateException("FURNACE_UPGRADE failed to register");
        }
        if (BREWING_BOOST_USES == null) {
            throw new IllegalStateException("BREWING_BOOST_USES failed to register");
        }
        if (UNHOPPER_UPGRADE == null) {
            throw new IllegalStateException("UNHOPPER_UPGRADE failed to register");
        }
        if (PORTABLE_MODE == null) {
            throw new IllegalStateException("PORTABLE_MODE failed to register");
        }
    }
}
