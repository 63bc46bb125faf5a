// Stand-in for Minecraft's SmithingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.level.Level;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
	Optional<Ingredient> templateIngredient();
	Ingredient baseIngredient();
	Optional<Ingredient> additionIngredient();
	@Override default RecipeType<SmithingRecipe> getType() { return RecipeType.SMITHING; }

	@Override default boolean matches(SmithingRecipeInput input, Level level) {
		return Ingredient.testOptionalIngredient(templateIngredient(), input.template()) && baseIngredient().test(input.base())
			&& Ingredient.testOptionalIngredient(additionIngredient(), input.addition());
	}

	@Override default PlacementInfo placementInfo() {
		return PlacementInfo.createFromOptionals(List.of(templateIngredient(), Optional.of(baseIngredient()), additionIngredient()));
	}
}
