// Stand-in for Minecraft's SoundEngine, plain, for this mod's calls.
package net.minecraft.client.sounds;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.*;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.resources.sounds.*;

import org.slf4j.*;

/** There is no sound device: playing resolves the instance, opens its stream through the buffer library and reads it to the end; it then counts as playing for the audio's length in ticks, or until stopped. */
public class SoundEngine {
	private static final Logger LOGGER = LoggerFactory.getLogger("SoundEngine");
	private final SoundManager manager;
	private final SoundBufferLibrary library;
	private final Map<SoundInstance, Playback> active = new IdentityHashMap<>();
	private final List<SoundEventListener> listeners = new ArrayList<>();

	public SoundEngine(SoundManager manager, SoundBufferLibrary library) {
		this.manager = manager;
		this.library = library;
	}

	public void play(SoundInstance instance) {
		WeighedSoundEvents events = instance.resolve(manager);
		if (events == null) LOGGER.warn("Unable to play unknown soundEvent: {}", instance.getIdentifier());
		Sound sound = instance.getSound();
		// The range is the attenuation distance alone; the real engine multiplies it by the
		// instance volume when that is above 1.
		if (events != null) for (SoundEventListener listener : listeners) listener.onPlaySound(instance, events, sound.getAttenuationDistance());
		if (sound == null || sound == SoundManager.EMPTY_SOUND || sound == SoundManager.INTENTIONALLY_EMPTY_SOUND) return;
		// This blocks while the whole file decodes, unlike the real engine, which streams to an
		// audio channel.
		try (AudioStream stream = library.getStream(sound.getPath(), instance.isLooping()).join()) {
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			for (ByteBuffer chunk; (chunk = stream.read(8192)) != null; ) {
				byte[] bytes = new byte[chunk.remaining()];
				chunk.get(bytes);
				pcm.write(bytes);
			}
			AudioFormat format = stream.getFormat();
			int ticks = (int) Math.ceil(pcm.size() / (double) Math.max(1, format.getFrameSize()) / format.getSampleRate() * 20);
			active.put(instance, new Playback(sound, format, pcm.toByteArray(), new int[] {ticks}));
		} catch (Exception exception) {
			LOGGER.warn("Failed to open sound {}: {}", sound.getPath(), exception.getCause() != null ? exception.getCause() : exception);
		}
	}

	public void addEventListener(SoundEventListener listener) { listeners.add(listener); }
	public void removeEventListener(SoundEventListener listener) { listeners.remove(listener); }
	public void stop(SoundInstance instance) { active.remove(instance); }
	public void stopAll() { active.clear(); }
	public boolean isActive(SoundInstance instance) { return active.containsKey(instance); }
	public Playback playback(SoundInstance instance) { return active.get(instance); }

	public void tick() { active.entrySet().removeIf(entry -> !entry.getKey().isLooping() && --entry.getValue().ticksLeft[0] < 0); }

	public record Playback(Sound sound, AudioFormat format, byte[] pcm, int[] ticksLeft) { }
}
