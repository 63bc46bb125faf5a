// Stand-in for Minecraft's LootContext, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.util.context.ContextKey;

public record LootContext(LootParams params, RandomSource getRandom) {
	public <T> T getOptionalParameter(ContextKey<T> key) { return params.getOptionalParameter(key); }
}
