// Stand-in for DataFixerUpper's MapCodec, plain, for this mod's calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

/**
 * Decodes from and encodes into plain Java maps, rather than through DataFixerUpper's MapLike and
 * RecordBuilder with a DynamicOps.
 */
public abstract class MapCodec<A> {
	public abstract DataResult<A> decodeMap(Map<?, ?> map);

	/** Adds the value's keys to the map and returns it. */
	public abstract DataResult<Map<String, Object>> encodeMap(A value, Map<String, Object> map);

	public static <A> MapCodec<A> of(Function<Map<?, ?>, DataResult<A>> decoder, BiFunction<A, Map<String, Object>, DataResult<Map<String, Object>>> encoder) {
		return new MapCodec<>() {
			public DataResult<A> decodeMap(Map<?, ?> map) { return decoder.apply(map); }
			public DataResult<Map<String, Object>> encodeMap(A value, Map<String, Object> map) { return encoder.apply(value, map); }
		};
	}

	public static <A> MapCodec<A> unit(Supplier<A> value) { return of(map -> DataResult.success(value.get()), (ignored, map) -> DataResult.success(map)); }
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

	public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return of(map -> decodeMap(map).map(to), (value, map) -> encodeMap(from.apply(value), map));
	}

	public Codec<A> codec() {
		return Codec.of(value -> encodeMap(value, new LinkedHashMap<>()).map(map -> map),
				plain -> plain instanceof Map<?, ?> map ? decodeMap(map) : DataResult.error(() -> "Not a map: " + plain));
	}
}
