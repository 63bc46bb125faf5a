// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
}
