// Stand-in for Minecraft's RecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
	SlotDisplay result();
}
