// Stand-in for Minecraft's SmithingRecipeInput, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
	@Override public ItemStack getItem(int index) { return index == 0 ? template : index == 1 ? base : addition; }
	@Override public int size() { return 3; }
}
