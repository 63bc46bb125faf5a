// Stand-in for DataFixerUpper's DataResult, plain, for this mod's calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/** A value, or an error message (message is null on success). */
public final class DataResult<R> {
	/**
	 * No partial result or lifecycle is kept, unlike DataFixerUpper, where an error can still
	 * carry a partial value.
	 */
	private final R value;
	private final Supplier<String> message;

	private DataResult(R value, Supplier<String> message) { this.value = value; this.message = message; }
	public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
	public boolean isError() { return message != null; }
	public Optional<R> result() { return isError() ? Optional.empty() : Optional.ofNullable(value); }
	public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message)) : Optional.empty(); }
	public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isError() ? error(message) : success(f.apply(value)); }
	public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return isError() ? error(message) : f.apply(value); }
	public DataResult<R> mapError(Function<String, String> f) { return isError() ? error(() -> f.apply(message.get())) : this; }
	public R getOrThrow() { if (isError()) throw new IllegalStateException(message.get()); return value; }
	public DataResult<R> ifSuccess(Consumer<? super R> consumer) { if (!isError()) consumer.accept(value); return this; }
	public DataResult<R> ifError(Consumer<? super Error<R>> consumer) { error().ifPresent(consumer); return this; }

	public record Error<R>(Supplier<String> messageSupplier) {
		public String message() { return messageSupplier.get(); }
	}
}
