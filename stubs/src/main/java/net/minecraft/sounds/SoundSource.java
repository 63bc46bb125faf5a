// Stand-in for Minecraft's SoundSource, plain, for this mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER, RECORDS, BLOCKS, NEUTRAL, PLAYERS
}
