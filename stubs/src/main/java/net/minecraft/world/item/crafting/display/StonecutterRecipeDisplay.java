// Stand-in for Minecraft's StonecutterRecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

public record StonecutterRecipeDisplay(SlotDisplay input, SlotDisplay result) implements RecipeDisplay {}
