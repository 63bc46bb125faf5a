// Stand-in for Minecraft's AudioStream, plain, for this mod's calls.
package net.minecraft.client.sounds;

import java.io.*;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/** A source of PCM bytes; read returns null at the end. */
public interface AudioStream extends Closeable {
	AudioFormat getFormat();
	ByteBuffer read(int size) throws IOException;
}
