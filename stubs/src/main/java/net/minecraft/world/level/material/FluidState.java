// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.level.material;

public final class FluidState {
	public static final FluidState EMPTY = new FluidState();
	private FluidState() {}
	public boolean isEmpty() { return this == EMPTY; }
}
