// Stand-in for Fabric API's FuelValueEvents, plain, for this mod's calls.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.level.block.entity.FuelValues;

public interface FuelValueEvents {
	Event<BuildCallback> BUILD = new Event<>(BuildCallback.class,
			listeners -> (builder, context) -> { for (BuildCallback listener : listeners) { listener.build(builder, context); } });

	interface BuildCallback { void build(FuelValues.Builder builder, Context context); }

	interface Context { int baseSmeltTime(); }
}
