// Stand-in for Minecraft's DamageSources, plain, for this mod's calls.
package net.minecraft.world.damagesource;

public class DamageSources {
	public DamageSource generic() { return new DamageSource("generic"); }

}
