/*
 * Registers the uncrafting table as furnace fuel lasting one and a half base smelt times in
 * integer math, e.g. a base of 200 gives 300.
 */
package com.zaltetix.experiment;

import com.zaltetix.block.ModBlocks;

import net.fabricmc.fabric.api.registry.FuelValueEvents;

public final class ExperimentalFuels {

	private ExperimentalFuels() {
	}

	public static void initialize() {
		FuelValueEvents.BUILD.register((builder, context) ->
				builder.add(ModBlocks.UNCRAFTING_TABLE, context.baseSmeltTime() * 3 / 2)
		);
	}
}
