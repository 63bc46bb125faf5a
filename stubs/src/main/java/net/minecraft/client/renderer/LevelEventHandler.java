// Stand-in for Minecraft's LevelEventHandler, plain, for this mod's calls.
package net.minecraft.client.renderer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;

/** Plays the client side of level events; the stand-in's vanilla content sends none the client shows. Jukebox songs are kept by position. */
public class LevelEventHandler {
	private final Minecraft minecraft;
	private final ClientLevel level;
	private final Map<BlockPos, SoundInstance> playingJukeboxSongs = new HashMap<>();

	public LevelEventHandler(Minecraft minecraft, ClientLevel level) {
		this.minecraft = minecraft;
		this.level = level;
	}

	public void levelEvent(int type, BlockPos pos, int data) { }
}
