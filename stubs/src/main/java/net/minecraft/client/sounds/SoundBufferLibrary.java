// Stand-in for Minecraft's SoundBufferLibrary, plain, for this mod's calls.
package net.minecraft.client.sounds;

import java.util.concurrent.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.Util;

/** Opens sound files (e.g. minecraft:sounds/records/cat.ogg) as decoded streams from the resources. */
public class SoundBufferLibrary {
	private final ResourceProvider resourceManager;

	public SoundBufferLibrary(ResourceProvider resourceManager) { this.resourceManager = resourceManager; }

	public CompletableFuture<AudioStream> getStream(Identifier location, boolean looping) {
		return CompletableFuture.supplyAsync(() -> {
			try {
				return new JOrbisAudioStream(resourceManager.open(location));
			} catch (Exception exception) {
				throw new CompletionException(exception);
			}
		}, Util.nonCriticalIoPool());
	}
}
