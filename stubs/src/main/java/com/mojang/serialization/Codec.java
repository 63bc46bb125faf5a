// Stand-in for DataFixerUpper's Codec, plain, for this mod's calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

/** Encodes to plain Java data (Map, List, String, Number, Boolean) and back; a DynamicOps converts that to its format. */
public interface Codec<A> {
	DataResult<Object> encodePlain(A value);
	DataResult<A> decodePlain(Object plain);

	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encodePlain(value).map(ops::fromJava); }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decodePlain(ops.toJava(input)); }

	static <A> Codec<A> of(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
		return new Codec<>() {
			public DataResult<Object> encodePlain(A value) { return encoder.apply(value); }
			public DataResult<A> decodePlain(Object plain) { return decoder.apply(plain); }
		};
	}

	private static <A> Codec<A> number(Function<Number, A> convert) {
		return of(DataResult::success, p -> p instanceof Number n ? DataResult.success(convert.apply(n)) : DataResult.error(() -> "Not a number: " + p));
	}

	Codec<Integer> INT = number(Number::intValue);
	Codec<Float> FLOAT = number(Number::floatValue);
	// NBT keeps booleans as bytes, so a non-zero number reads as true.
	Codec<Boolean> BOOL = of(DataResult::success, p -> p instanceof Boolean b ? DataResult.success(b)
			: p instanceof Number n ? DataResult.success(n.intValue() != 0) : DataResult.error(() -> "Not a boolean: " + p));
	Codec<String> STRING = of(DataResult::success, p -> p instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + p));

	static Codec<Integer> intRange(int min, int max) {
		return INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside " + min + ".." + max));
	}

	/** Applies step to each item and the value built so far, stopping at the first error. */
	private static <T, E> DataResult<T> fold(T start, Iterable<E> items, BiFunction<T, E, DataResult<T>> step) {
		// The first error ends the result with no partial value, unlike DataFixerUpper, whose list
		// and map codecs carry the values that did decode alongside the error.
		DataResult<T> out = DataResult.success(start);
		for (E item : items) out = out.flatMap(acc -> step.apply(acc, item));
		return out;
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return of(map -> fold(new LinkedHashMap<String, Object>(), map.entrySet(), (m, e) -> keyCodec.encodePlain(e.getKey())
						.flatMap(k -> valueCodec.encodePlain(e.getValue()).map(v -> { m.put(String.valueOf(k), v); return m; }))).map(m -> m),
				plain -> plain instanceof Map<?, ?> in ? fold(new LinkedHashMap<K, V>(), in.entrySet(), (m, e) -> keyCodec.decodePlain(e.getKey())
						.flatMap(k -> valueCodec.decodePlain(e.getValue()).map(v -> { m.put(k, v); return m; }))).map(m -> m) : DataResult.error(() -> "Not a map: " + plain));
	}

	default Codec<List<A>> listOf() {
		return of(list -> fold(new ArrayList<Object>(), list, (l, v) -> encodePlain(v).map(e -> { l.add(e); return l; })).map(l -> l),
				plain -> plain instanceof List<?> in ? fold(new ArrayList<A>(), in, (l, v) -> decodePlain(v).map(a -> { l.add(a); return l; })).map(List::copyOf)
						: DataResult.error(() -> "Not a list: " + plain));
	}

	@SuppressWarnings("unchecked")
	default <B> Codec<B> flatXmap(Function<? super A, DataResult<? extends B>> to, Function<? super B, DataResult<? extends A>> from) {
		return of(value -> from.apply(value).flatMap(a -> encodePlain((A) a)), plain -> decodePlain(plain).flatMap(a -> to.apply(a).map(b -> (B) b)));
	}

	default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
	}

	default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends A> from) {
		return flatXmap(to::apply, b -> DataResult.success(from.apply(b)));
	}

	default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check::apply, check::apply); }

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of(map -> map.containsKey(name) ? decodePlain(map.get(name)).mapError(e -> name + ": " + e) : DataResult.error(() -> "No key " + name),
				(value, map) -> encodePlain(value).map(e -> { map.put(name, e); return map; }));
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		MapCodec<A> field = fieldOf(name);
		return MapCodec.of(map -> map.containsKey(name) ? field.decodeMap(map).map(Optional::of) : DataResult.success(Optional.empty()),
				(value, map) -> value.isEmpty() ? DataResult.success(map) : field.encodeMap(value.get(), map));
	}

	/** A missing key gives the default; a value equal to the default is left out when encoding. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(v -> v.orElse(defaultValue), v -> Objects.equals(v, defaultValue) ? Optional.empty() : Optional.of(v));
	}
}
