// Stand-in for Minecraft's SoundEventListener, plain, for this mod's calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Told of every sound instance that the sound engine plays, once it is resolved. */
public interface SoundEventListener {
	void onPlaySound(SoundInstance sound, WeighedSoundEvents accessor, float range);
}
