// Stand-in for DataFixerUpper's RecordCodecBuilder, plain, for this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

/** One field of a record codec (map codec and getter), or the whole record once group(...).apply(...) built it. */
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }
	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec.codec(); }

	/** Decodes the fields in group order, then calls the constructor with their values. */
	private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
		return of(Function.identity(), MapCodec.of(map -> {
			DataResult<List<Object>> values = DataResult.success(new ArrayList<>());
			// Decoding stops at the first failing field, unlike DataFixerUpper, which joins the
			// errors of every failing field into one message.
			for (RecordCodecBuilder<O, ?> field : fields) values = values.flatMap(l -> field.codec.decodeMap(map).map(v -> { l.add(v); return l; }));
			return values.map(l -> constructor.apply(l.toArray()));
		}, (value, map) -> {
			DataResult<Map<String, Object>> out = DataResult.success(map);
			for (RecordCodecBuilder<O, ?> field : fields) out = out.flatMap(m -> field.encodeInto(value, m));
			return out;
		}));
	}

	private DataResult<Map<String, Object>> encodeInto(O value, Map<String, Object> map) { return codec.encodeMap(getter.apply(value), map); }

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object value) { return (T) value; }

	public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

	/**
	 * Only groups of one, two and four fields exist here, while DataFixerUpper's Instance offers
	 * groups of one to sixteen.
	 */
	public static final class Instance<O> {
		public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(List.of(a)); }
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(List.of(a, b)); }
		public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
			return new P4<>(List.of(a, b, c, d));
		}
	}

	public record P1<O, A>(List<RecordCodecBuilder<O, ?>> fields) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<A, O> f) { return build(fields, v -> f.apply(cast(v[0]))); }
	}

	public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> f) { return build(fields, v -> f.apply(cast(v[0]), cast(v[1]))); }
	}

	public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, F4<A, B, C, D, O> f) {
			return build(fields, v -> f.apply(cast(v[0]), cast(v[1]), cast(v[2]), cast(v[3])));
		}
	}
}
