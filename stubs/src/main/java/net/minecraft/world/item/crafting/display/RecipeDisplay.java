// Stand-in for net.minecraft.world.item.crafting.display.RecipeDisplay (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
	SlotDisplay result();
}
