// Stand-in for Minecraft's AbstractSoundInstance, plain, for this mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.*;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected Sound sound;
	protected final SoundSource source;
	protected final Identifier identifier;
	protected float volume = 1.0F, pitch = 1.0F;
	protected double x, y, z;
	protected boolean looping;
	protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
	protected final RandomSource random;

	protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
		this.identifier = event.location();
		this.source = source;
		this.random = random;
	}

	@Override public WeighedSoundEvents resolve(SoundManager soundManager) {
		WeighedSoundEvents events = soundManager.getSoundEvent(identifier);
		sound = events == null ? SoundManager.EMPTY_SOUND : events.getSound(random);
		return events;
	}

	@Override public Identifier getIdentifier() { return identifier; }
	@Override public Sound getSound() { return sound; }
	@Override public boolean isLooping() { return looping; }
}
