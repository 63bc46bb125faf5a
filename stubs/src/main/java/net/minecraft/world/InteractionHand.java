// Stand-in for net.minecraft.world.InteractionHand (Minecraft): plain, written for this mod's calls.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}
