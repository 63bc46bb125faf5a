// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.damagesource;

public class DamageSources {
	public DamageSource generic() { return new DamageSource("generic"); }

}
