// Stand-in for Minecraft's WeighedSoundEvents, plain, for this mod's calls.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents {
	private final Identifier location;
	private final List<Sound> sounds = new ArrayList<>();

	public WeighedSoundEvents(Identifier location) { this.location = location; }
	/**
	 * Holds files only; the game's entries can also be other events, resolved when picked.
	 */
	public void addSound(Sound sound) { sounds.add(sound); }
	public int getWeight() { return sounds.stream().mapToInt(Sound::getWeight).sum(); }
	public Identifier getLocation() { return location; }

	public Sound getSound(RandomSource random) {
		if (getWeight() <= 0) return SoundManager.EMPTY_SOUND;
		int roll = random.nextInt(getWeight());
		for (Sound sound : sounds) if ((roll -= sound.getWeight()) < 0) return sound;
		return sounds.getLast();
	}
}
