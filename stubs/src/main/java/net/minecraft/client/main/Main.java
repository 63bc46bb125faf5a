// Stand-in for Minecraft's Main, plain, for this mod's calls.
package net.minecraft.client.main;

import java.io.*;
import java.nio.file.*;

import net.minecraft.client.Minecraft;

/** The start (with the stubs jar as -javaagent so the mixins apply): boots, plays single-player for --ticks N (default 20), then stops. Game directory: the fabric.gameDir property, else ./run; the log is also its logs/latest.log. */
public final class Main {
	public static void main(String[] args) throws IOException {
		int ticks = 20;
		for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
		Path gameDir = Path.of(System.getProperty("fabric.gameDir", "run"));
		Files.createDirectories(gameDir.resolve("logs"));
		OutputStream log = Files.newOutputStream(gameDir.resolve("logs/latest.log"));
		PrintStream console = System.err;
		// The logger writes to standard error.
		System.setErr(new PrintStream(new OutputStream() {
			@Override public void write(int b) throws IOException {
				console.write(b);
				log.write(b);
			}

			@Override public void flush() throws IOException {
				console.flush();
				log.flush();
			}
		}, true));
		Minecraft minecraft = Minecraft.boot(gameDir);
		// JEI starts its plugins once a world is joined.
		mezz.jei.library.startup.JeiStarter.start(minecraft.getSingleplayerServer().overworld());
		for (int i = 0; i < ticks; i++) minecraft.tickGame();
		minecraft.stop();
		System.err.flush();
		System.exit(0);
	}
}
