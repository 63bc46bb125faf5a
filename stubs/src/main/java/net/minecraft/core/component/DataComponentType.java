// Stand-in for Minecraft's DataComponentType, plain, for this mod's calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
	private final Codec<T> codec;

	private DataComponentType(Codec<T> codec) { this.codec = codec; }
	public static <T> Builder<T> builder() { return new Builder<>(); }
	public Codec<T> codec() { return codec; }
	public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }

	public static final class Builder<T> {
		private Codec<T> codec;

		public Builder<T> persistent(Codec<T> newCodec) { this.codec = newCodec; return this; }
		/** Stacks travel whole through their codec here, so the stream codec is not needed. */
		public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }
		/** The game caches encoded values; here encoding is cheap, so nothing is cached. */
		public Builder<T> cacheEncoding() { return this; }
		public DataComponentType<T> build() { return new DataComponentType<>(codec); }
	}
}
