// Stand-in for Minecraft's JOrbisAudioStream, plain, for this mod's calls.
package net.minecraft.client.sounds;

import com.jcraft.jogg.*;
import com.jcraft.jorbis.*;

import java.io.*;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/** Decodes an Ogg Vorbis stream with JOrbis into signed 16-bit little-endian PCM, interleaved. */
public class JOrbisAudioStream implements FiniteAudioStream {
	private final InputStream input;
	private final SyncState sync = new SyncState();
	private final StreamState stream = new StreamState();
	private final Page page = new Page();
	private final Packet packet = new Packet();
	private final Info info = new Info();
	private final DspState dsp = new DspState();
	private final Block block;
	private boolean streamStarted;
	private ByteBuffer pending = ByteBuffer.allocate(0);

	public JOrbisAudioStream(InputStream input) throws IOException {
		this.input = input;
		Comment comment = new Comment();
		sync.init();
		info.init();
		comment.init();
		// Three header packets open the stream: identification, comment, setup.
		for (int header = 0; header < 3; header++) {
			if (!nextPacket() || info.synthesis_headerin(comment, packet) < 0) throw new IOException("Not an Ogg Vorbis stream");
		}
		dsp.synthesis_init(info);
		block = new Block(dsp);
	}

	@Override public AudioFormat getFormat() { return new AudioFormat(info.rate, 16, info.channels, true, false); }

	@Override public ByteBuffer read(int size) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(pending.array(), pending.position(), pending.remaining());
		while (out.size() < size && decodePacket(out)) { }
		if (out.size() == 0) return null;
		pending = ByteBuffer.wrap(out.toByteArray());
		// Caps the result at size and keeps the decoded rest in pending; the game's stream can
		// return more than was asked.
		ByteBuffer served = pending.slice(0, Math.min(size, out.size()));
		pending.position(served.remaining());
		return served;
	}

	@Override public ByteBuffer readAll() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (decodePacket(out)) { }
		ByteBuffer rest = ByteBuffer.allocate(pending.remaining() + out.size()).put(pending).put(out.toByteArray());
		return rest.flip();
	}

	private boolean decodePacket(ByteArrayOutputStream out) throws IOException {
		if (!nextPacket()) return false;
		if (block.synthesis(packet) == 0) dsp.synthesis_blockin(block);
		float[][][] pcm = new float[1][][];
		int[] index = new int[info.channels];
		for (int samples; (samples = dsp.synthesis_pcmout(pcm, index)) > 0; dsp.synthesis_read(samples)) {
			for (int i = 0; i < samples; i++) for (int channel = 0; channel < info.channels; channel++) {
				int value = Math.max(-32768, Math.min(32767, Math.round(pcm[0][channel][index[channel] + i] * 32767.0F)));
				out.write(value & 0xFF);
				out.write((value >> 8) & 0xFF);
			}
		}
		return true;
	}

	private boolean nextPacket() throws IOException {
		while (true) {
			// -1 marks a gap in the data; it is skipped.
			if (streamStarted) for (int result; (result = stream.packetout(packet)) != 0; ) if (result == 1) return true;
			while (sync.pageout(page) != 1) {
				int offset = sync.buffer(4096), read = input.read(sync.data, offset, 4096);
				if (read <= 0) return false;
				sync.wrote(read);
			}
			if (!streamStarted) stream.init(page.serialno());
			streamStarted = true;
			stream.pagein(page);
		}
	}

	@Override public void close() throws IOException { input.close(); }
}
