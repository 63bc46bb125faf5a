// Stand-in for Minecraft's FurnaceRecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

public record FurnaceRecipeDisplay(SlotDisplay ingredient, SlotDisplay fuel, SlotDisplay result, int duration, float experience) implements RecipeDisplay {}
