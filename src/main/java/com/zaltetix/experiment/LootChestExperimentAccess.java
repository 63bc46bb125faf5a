/*
 * Permits loot chest generation only for a non-null player in creative mode who is currently
 * flying.
 */
package com.zaltetix.experiment;

import net.minecraft.world.entity.player.Player;

public final class LootChestExperimentAccess {

	private LootChestExperimentAccess() {
	}

	public static boolean canGenerate(Player player) {
		return player != null && player.isCreative() && player.getAbilities().flying;
	}
}
