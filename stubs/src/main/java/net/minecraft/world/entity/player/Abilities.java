// Stand-in for Minecraft's Abilities, plain, for this mod's calls.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
