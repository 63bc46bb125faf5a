/*
 * Carries a loot-test target id and a chest count from client to server as two variable-length
 * ints.
 */
package com.zaltetix.network;

import com.zaltetix.ZalteTixMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Both fields are raw client values, and the server handler validates them.
 */
public record GenerateLootChestPayload(int targetId, int count)
        implements CustomPacketPayload {
    public static final Type<GenerateLootChestPayload> TYPE =
            new Type<>(ZalteTixMod.id("generate_loot_chest"));
    /**
     * The codec writes targetId then count, and reads them back in the same order into the
     * constructor.
     */
    public static final StreamCodec<ByteBuf, GenerateLootChestPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    GenerateLootChestPayload::targetId,
                    ByteBufCodecs.VAR_INT,
                    GenerateLootChestPayload::count,
                    GenerateLootChestPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE registered for this payload.
        return TYPE;
    }
}
