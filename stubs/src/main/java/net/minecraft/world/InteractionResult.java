// Stand-in for Minecraft's InteractionResult, plain, for this mod's calls.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS,
	SUCCESS_SERVER,
	CONSUME,
	FAIL,
	PASS,
	TRY_WITH_EMPTY_HAND;
	public boolean consumesAction() { return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME; }
}
