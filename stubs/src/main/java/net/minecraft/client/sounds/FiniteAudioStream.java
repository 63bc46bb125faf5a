// Stand-in for net.minecraft.client.sounds.FiniteAudioStream (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface FiniteAudioStream extends AudioStream {
	ByteBuffer readAll() throws IOException;
}
