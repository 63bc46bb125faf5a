/*
 * Carries the numeric id of a portable uncrafter mode from client to server as a single
 * variable-length int.
 */
package com.zaltetix.network;

import com.zaltetix.ZalteTixMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * modeId is unchecked here, and an id with no matching mode is rejected on the server.
 */
public record SwitchPortableModePayload(int modeId) implements CustomPacketPayload {
    public static final Type<SwitchPortableModePayload> TYPE =
            new Type<>(ZalteTixMod.id("switch_portable_mode"));
    /**
     * A single-field codec, so the encoding is just one variable-length int.
     */
    public static final StreamCodec<ByteBuf, SwitchPortableModePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    SwitchPortableModePayload::modeId,
                    SwitchPortableModePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE that the receiver is registered under.
        return TYPE;
    }
}
