// Stand-in for Minecraft's Sound, plain, for this mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.valueproviders.SampledFloat;

/** One file entry of a sound event (from sounds.json); type, streaming and preloading make no difference here. */
public class Sound {
	private final Identifier location;
	private final SampledFloat volume, pitch;
	private final int weight, attenuationDistance;

	public Sound(Identifier location, SampledFloat volume, SampledFloat pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
		this.location = location;
		this.volume = volume;
		this.pitch = pitch;
		this.weight = weight;
		this.attenuationDistance = attenuationDistance;
	}

	public Identifier getLocation() { return location; }
	public Identifier getPath() { return location.withPath("sounds/" + location.getPath() + ".ogg"); }
	public SampledFloat getVolume() { return volume; }
	public SampledFloat getPitch() { return pitch; }
	public int getWeight() { return weight; }
	public int getAttenuationDistance() { return attenuationDistance; }
	@Override public String toString() { return "Sound[" + location + "]"; }
	public enum Type { FILE, SOUND_EVENT }
}
