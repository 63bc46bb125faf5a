// Stand-in for net.minecraft.sounds.SoundSource (Minecraft): plain, written for this mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER, RECORDS, BLOCKS, NEUTRAL, PLAYERS
}
