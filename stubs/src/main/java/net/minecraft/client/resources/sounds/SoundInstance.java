// Stand-in for Minecraft's SoundInstance, plain, for this mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.*;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/** A sound to play: its event id; resolve picks the file. There is no device, so position and volume stay unread. */
public interface SoundInstance {
	Identifier getIdentifier();
	WeighedSoundEvents resolve(SoundManager soundManager);
	Sound getSound();
	boolean isLooping();
	static RandomSource createUnseededRandom() { return RandomSource.create(); }
	enum Attenuation { NONE, LINEAR }
}
