package com.zaltetix.sound;

import com.zaltetix.ZalteTixMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;

/**
 * Custom sound events of the mod.
 */
public final class ModSounds {
	/**
	 * The event is registered under the same id it carries, so registry lookups and the event's
	 * own location agree.
	 */
	public static final SoundEvent UNBREW_FINISH = register("block.unbrewing_stand.finish");

	private ModSounds() {
	}

	private static SoundEvent register(final String name) {
		return Registry.register(BuiltInRegistries.SOUND_EVENT, ZalteTixMod.id(name), SoundEvent.createVariableRangeEvent(ZalteTixMod.id(name)));
	}

	// Calling this loads the class, which registers the sounds in the static initializers.
	public static void initialize() {
		// Reading the field forces class initialization, which runs the registration.
		if (UNBREW_FINISH == null) {
			throw new IllegalStateException("UNBREW_FINISH failed to register");
		}
	}
}
