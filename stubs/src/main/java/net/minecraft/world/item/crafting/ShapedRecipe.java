// Stand-in for Minecraft's ShapedRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

public record ShapedRecipe(ShapedRecipePattern pattern, ItemStackTemplate result) implements CraftingRecipe {
	@Override public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
	@Override public ItemStack assemble(CraftingInput input) { return result.create(); }
	@Override public PlacementInfo placementInfo() { return PlacementInfo.createFromOptionals(pattern.ingredients()); }

	@Override public List<RecipeDisplay> display() {
		return List.of(new ShapedCraftingRecipeDisplay(pattern.width(), pattern.height(),
			pattern.ingredients().stream().map(SlotDisplay::of).toList(), new SlotDisplay.ItemStackSlotDisplay(result)));
	}
}
