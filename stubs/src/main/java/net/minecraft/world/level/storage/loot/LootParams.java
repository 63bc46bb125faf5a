// Stand-in for Minecraft's LootParams, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.*;

public class LootParams {
	private final ServerLevel level;
	private final Map<ContextKey<?>, Object> params;

	private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params) { this.level = level; this.params = Map.copyOf(params); }
	public ServerLevel getLevel() { return level; }
	@SuppressWarnings("unchecked") public <T> T getOptionalParameter(ContextKey<T> key) { return (T) params.get(key); }

	public static class Builder {
		private final ServerLevel level;
		private final Map<ContextKey<?>, Object> params = new HashMap<>();

		public Builder(ServerLevel level) { this.level = level; }
		public <T> Builder withParameter(ContextKey<T> key, T value) { params.put(key, value); return this; }
		public <T> Builder withOptionalParameter(ContextKey<T> key, T value) { return value == null ? this : withParameter(key, value); }
		/**
		 * The required key set is ignored, so missing parameters pass here; Minecraft throws when
		 * a required parameter is absent.
		 */
		public LootParams create(ContextKeySet required) { return new LootParams(level, params); }
	}
}
