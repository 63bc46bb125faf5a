// Stand-in for Minecraft's SmithingRecipeDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

public record SmithingRecipeDisplay(SlotDisplay template, SlotDisplay base, SlotDisplay addition, SlotDisplay result) implements RecipeDisplay {}
