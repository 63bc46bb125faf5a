// Stand-in for net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.crafting.display;

public record StonecutterRecipeDisplay(SlotDisplay input, SlotDisplay result) implements RecipeDisplay {}
