// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft): plain, written for this mod's calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	public ParticleType(boolean overrideLimiter) {}
}
