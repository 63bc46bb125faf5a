// Stand-in for Minecraft's JukeboxSong, plain, for this mod's calls.
package net.minecraft.world.item;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
	public int lengthInTicks() { return Mth.ceil(lengthInSeconds * 20.0F); }

	public static Optional<Holder<JukeboxSong>> fromStack(ItemStack stack) {
		JukeboxPlayable playable = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		return playable == null ? Optional.empty() : playable.song();
	}
}
