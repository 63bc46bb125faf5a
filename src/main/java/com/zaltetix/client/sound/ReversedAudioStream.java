/*
 * Decodes an Ogg Vorbis resource fully into memory, reverses the order of its PCM frames, and
 * serves the result as an AudioStream. open does all decoding up front and closes the source
 * before returning; read then hands out consecutive slices until the buffer runs out or close is
 * called.
 */
package com.zaltetix.client.sound;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.FiniteAudioStream;
import net.minecraft.client.sounds.JOrbisAudioStream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;

public final class ReversedAudioStream implements AudioStream {
    private final AudioFormat format;
    private final ByteBuffer reversed;
    private boolean closed;

    private ReversedAudioStream(AudioFormat format, ByteBuffer reversed) {
        this.format = format;
        this.reversed = reversed;
    }

    public static ReversedAudioStream open(ResourceProvider resourceManager, Identifier sourceId) throws IOException {
        try (InputStream inputStream = resourceManager.open(sourceId);
             FiniteAudioStream stream = new JOrbisAudioStream(inputStream)) {
            AudioFormat audioFormat = stream.getFormat();
            ByteBuffer all = stream.readAll();
            // A non-positive frame size falls back to 1, which reverses the audio byte by byte and
            // keeps the division below from failing.
            int frameSize = Math.max(1, audioFormat.getFrameSize());
            reverseFramesInPlace(all, frameSize);
            all.position(0);
            return new ReversedAudioStream(audioFormat, all);
        }
    }

    /**
     * Swaps whole frames from both ends inward and keeps the bytes within each frame in order, so
     * samples stay intact. Example: frameSize 4 and limit 13 give 3 frames; bytes 0-3 swap with
     * bytes 8-11, and byte 12 is left in place.
     */
    private static void reverseFramesInPlace(ByteBuffer buffer, int frameSize) {
        int totalFrames = buffer.limit() / frameSize;
        byte[] left = new byte[frameSize];
        for (int i = 0; i < totalFrames / 2; i++) {
            int j = totalFrames - i - 1;
            int a = i * frameSize;
            int b = j * frameSize;
            for (int k = 0; k < frameSize; k++) {
                left[k] = buffer.get(a + k);
            }
            for (int k = 0; k < frameSize; k++) {
                buffer.put(a + k, buffer.get(b + k));
                buffer.put(b + k, left[k]);
            }
        }
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public ByteBuffer read(int size) {
        if (closed || !reversed.hasRemaining()) {
            return null;
        }
        int toRead = Math.min(size, reversed.remaining());
        // The slice shares the buffer's content without copying; a size of 0 returns an empty
        // chunk and does not advance.
        ByteBuffer chunk = reversed.slice();
        chunk.limit(toRead);
        reversed.position(reversed.position() + toRead);
        return chunk;
    }

    @Override
    public void close() {
        closed = true;
        reversed.position(reversed.limit());
    }
}
