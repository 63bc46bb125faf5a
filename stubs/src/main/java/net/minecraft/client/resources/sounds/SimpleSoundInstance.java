// Stand-in for Minecraft's SimpleSoundInstance, plain, for this mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.*;

public class SimpleSoundInstance extends AbstractSoundInstance {
	public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, SoundInstance.Attenuation attenuation, double x, double y, double z) {
		super(event, source, SoundInstance.createUnseededRandom());
		this.volume = volume;
		this.pitch = pitch;
		this.attenuation = attenuation;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Unlike the game's, this UI sound is not marked relative to the listener.
	 */
	public static SimpleSoundInstance forUI(Holder<SoundEvent> event, float pitch) {
		return new SimpleSoundInstance(event.value(), SoundSource.MASTER, 0.25F, pitch, SoundInstance.Attenuation.NONE, 0, 0, 0);
	}
}
