// Stand-in for Minecraft's ByteBufCodecs, plain, for this mod's calls.
package net.minecraft.network.codec;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
	public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	/** A VarInt byte length, then the UTF-8 bytes. */
	public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, value) -> {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeVarInt(buf, bytes.length);
		buf.writeBytes(bytes);
	}, buf -> buf.readCharSequence(readVarInt(buf), StandardCharsets.UTF_8).toString());

	// 7 bits per byte, high bit set while more bytes follow.
	private static void writeVarInt(ByteBuf buf, int value) { for (; (value & ~0x7F) != 0; value >>>= 7) buf.writeByte(value & 0x7F | 0x80); buf.writeByte(value); }

	private static int readVarInt(ByteBuf buf) {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalArgumentException("VarInt too big");
	}

	/** Sends a value as the JSON text of its codec's plain form. */
	public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
		Gson gson = new Gson();
		return STRING_UTF8.map(json -> codec.decodePlain(gson.fromJson(json, Object.class)).getOrThrow(), value -> gson.toJson(codec.encodePlain(value).getOrThrow()));
	}

	/** A VarInt size, then each element. */
	public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return element -> StreamCodec.of((buf, values) -> {
			writeVarInt(buf, values.size());
			values.forEach(value -> element.encode(buf, value));
		}, buf -> {
			List<V> values = new ArrayList<>();
			for (int i = readVarInt(buf); i > 0; i--) values.add(element.decode(buf));
			return values;
		});
	}
}
