// Stand-in for Minecraft's GameRules, plain, for this mod's calls.
package net.minecraft.world.level.gamerules;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import org.jspecify.annotations.Nullable;

public final class GameRules {
	public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mob_griefing", true);
	public static final GameRule<Boolean> BLOCK_DROPS = new GameRule<>("block_drops", true);

	private final Map<GameRule<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }
	/**
	 * The server argument is ignored; Minecraft notifies a given server of the change.
	 */
	public <T> void set(GameRule<T> rule, T value, @Nullable MinecraftServer server) { values.put(rule, value); }
}
