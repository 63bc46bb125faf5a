// Stand-in for Minecraft's CraftingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.*;

public interface CraftingRecipe extends Recipe<CraftingInput> {
	@Override default RecipeType<CraftingRecipe> getType() { return RecipeType.CRAFTING; }

	default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
		NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
		for (int i = 0; i < input.size(); i++) {
			ItemStackTemplate remainder = input.getItem(i).getItem().getCraftingRemainder();
			if (remainder != null) remaining.set(i, remainder.create());
		}
		return remaining;
	}
}
