// Stand-in for Minecraft's SmithingTransformRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public record SmithingTransformRecipe(Optional<Ingredient> templateIngredient, Ingredient baseIngredient, Optional<Ingredient> additionIngredient,
									  ItemStackTemplate result) implements SmithingRecipe {
	/**
	 * Components set on the result template are not applied to the copy here, unlike the game.
	 */
	@Override public ItemStack assemble(SmithingRecipeInput input) { return input.base().transmuteCopy(result.item().value(), result.count()); }

	@Override public List<RecipeDisplay> display() {
		return List.of(new SmithingRecipeDisplay(SlotDisplay.of(templateIngredient), baseIngredient.display(), SlotDisplay.of(additionIngredient),
			new SlotDisplay.ItemStackSlotDisplay(result)));
	}
}
