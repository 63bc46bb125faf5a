// Stand-in for Minecraft's SoundManager, plain, for this mod's calls.
package net.minecraft.client.sounds;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.client.resources.sounds.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.valueproviders.ConstantFloat;

/** Knows the sound events of every assets/<namespace>/sounds.json on the classpath and plays instances. */
public class SoundManager {
	public static final Sound EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("empty"), ConstantFloat.of(1.0F), ConstantFloat.of(1.0F), 1, Sound.Type.FILE, false, false, 16);
	public static final Sound INTENTIONALLY_EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("intentionally_empty"), ConstantFloat.of(1.0F), ConstantFloat.of(1.0F), 1, Sound.Type.FILE, false, false, 16);
	private final Map<Identifier, WeighedSoundEvents> registry = new HashMap<>();
	private final Set<String> loadedNamespaces = new HashSet<>();
	private final SoundEngine soundEngine;

	public SoundManager(ResourceProvider resources) { soundEngine = new SoundEngine(this, new SoundBufferLibrary(resources)); }

	public WeighedSoundEvents getSoundEvent(Identifier location) {
		// A namespace loads lazily on its first lookup, from the classpath instead of the given
		// resources.
		if (loadedNamespaces.add(location.getNamespace())) load(location.getNamespace());
		return registry.get(location);
	}

	public void play(SoundInstance sound) { soundEngine.play(sound); }
	public void stop(SoundInstance sound) { soundEngine.stop(sound); }
	public void addListener(SoundEventListener listener) { soundEngine.addEventListener(listener); }
	public void removeListener(SoundEventListener listener) { soundEngine.removeEventListener(listener); }
	public void stop() { soundEngine.stopAll(); }
	public boolean isActive(SoundInstance sound) { return soundEngine.isActive(sound); }
	public SoundEngine.Playback getPlayback(SoundInstance sound) { return soundEngine.playback(sound); }
	public void tick(boolean paused) { soundEngine.tick(); }

	private void load(String namespace) {
		try {
			for (URL url : Collections.list(SoundManager.class.getClassLoader().getResources("assets/" + namespace + "/sounds.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
						// Events from several files merge here; the real loader clears earlier
						// entries when "replace" is true.
						WeighedSoundEvents events = registry.computeIfAbsent(Identifier.fromNamespaceAndPath(namespace, entry.getKey()), WeighedSoundEvents::new);
						for (JsonElement file : entry.getValue().getAsJsonObject().getAsJsonArray("sounds")) events.addSound(readSound(namespace, file));
					}
				}
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Bad sounds.json in namespace " + namespace, exception);
		}
	}

	private static Sound readSound(String namespace, JsonElement file) {
		JsonObject object = file.isJsonObject() ? file.getAsJsonObject() : new JsonObject();
		String name = file.isJsonObject() ? object.get("name").getAsString() : file.getAsString();
		// Each entry becomes a file sound with preload off; "type": "event" entries are not
		// followed as the real loader does.
		return new Sound(name.contains(":") ? Identifier.parse(name) : Identifier.fromNamespaceAndPath(namespace, name),
				ConstantFloat.of(object.has("volume") ? object.get("volume").getAsFloat() : 1.0F),
				ConstantFloat.of(object.has("pitch") ? object.get("pitch").getAsFloat() : 1.0F),
				object.has("weight") ? object.get("weight").getAsInt() : 1, Sound.Type.FILE,
				object.has("stream") && object.get("stream").getAsBoolean(), false,
				object.has("attenuation_distance") ? object.get("attenuation_distance").getAsInt() : 16);
	}
}
