// Stand-in for Minecraft's StonecutterRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.*;

public class StonecutterRecipe extends SingleItemRecipe {
	public StonecutterRecipe(Ingredient input, ItemStackTemplate result) { super(input, result); }
	@Override public RecipeType<StonecutterRecipe> getType() { return RecipeType.STONECUTTING; }
	@Override public List<RecipeDisplay> display() { return List.of(new StonecutterRecipeDisplay(input().display(), new SlotDisplay.ItemStackSlotDisplay(result()))); }
}
