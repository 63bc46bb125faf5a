// Stand-in for Minecraft's SoundEvents, plain, for this mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew").value();
	public static final SoundEvent ENCHANTMENT_TABLE_USE = register("block.enchantment_table.use").value();
	public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish").value();
	public static final SoundEvent FURNACE_FIRE_CRACKLE = register("block.furnace.fire_crackle").value();
	public static final SoundEvent MACE_SMASH_GROUND_HEAVY = register("item.mace.smash_ground_heavy").value();
	public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = register("ui.button.click");
	public static final Holder.Reference<SoundEvent> MUSIC_DISC_CAT = register("music_disc.cat");

	private static Holder.Reference<SoundEvent> register(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
