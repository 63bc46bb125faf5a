// Stand-in for Minecraft's GameType, plain, for this mod's calls.
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
	public boolean isCreative() { return this == CREATIVE; }
}
