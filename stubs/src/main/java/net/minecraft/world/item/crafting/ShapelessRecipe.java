// Stand-in for Minecraft's ShapelessRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(ItemStackTemplate result, List<Ingredient> ingredients) implements CraftingRecipe {
	/** Every non-empty grid item must be taken by a different ingredient, in any order. */
	@Override public boolean matches(CraftingInput input, Level level) {
		List<ItemStack> stacks = input.items().stream().filter(stack -> !stack.isEmpty()).toList();
		return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[ingredients.size()]);
	}

	private boolean assign(List<ItemStack> stacks, int index, boolean[] used) {
		if (index == stacks.size()) return true;
		for (int i = 0; i < ingredients.size(); i++) {
			if (!used[i] && ingredients.get(i).test(stacks.get(index))) {
				used[i] = true;
				if (assign(stacks, index + 1, used)) return true;
				used[i] = false;
			}
		}
		return false;
	}

	@Override public ItemStack assemble(CraftingInput input) { return result.create(); }
	@Override public PlacementInfo placementInfo() { return PlacementInfo.create(ingredients); }

	@Override public List<RecipeDisplay> display() {
		return List.of(new ShapelessCraftingRecipeDisplay(ingredients.stream().map(Ingredient::display).toList(), new SlotDisplay.ItemStackSlotDisplay(result)));
	}
}
