// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft): plain, written for this mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
