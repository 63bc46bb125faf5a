// Stand-in for Minecraft's LootContextParamSets, plain, for this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
	/**
	 * Omits Minecraft's optional block keys such as BLOCK_ENTITY.
	 */
	public static final ContextKeySet BLOCK = new ContextKeySet(Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL));
	public static final ContextKeySet CHEST = new ContextKeySet(Set.of(LootContextParams.ORIGIN));

	private LootContextParamSets() {}
}
