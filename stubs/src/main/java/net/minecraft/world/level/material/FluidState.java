// Stand-in for Minecraft's FluidState, plain, for this mod's calls.
package net.minecraft.world.level.material;

public final class FluidState {
	public static final FluidState EMPTY = new FluidState();
	private FluidState() {}
	public boolean isEmpty() { return this == EMPTY; }
}
