// Stand-in for Minecraft's SmithingTrimRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.item.equipment.trim.*;

public record SmithingTrimRecipe(Ingredient template, Ingredient baseIngredient, Ingredient addition, TrimPattern pattern) implements SmithingRecipe {
	@Override public ItemStack assemble(SmithingRecipeInput input) {
		if (input.addition().isEmpty()) return ItemStack.EMPTY;
		// Any addition item gives a material from its item id here, while the game makes nothing
		// for an item that is no trim material.
		ArmorTrim trim = new ArmorTrim(new TrimMaterial(BuiltInRegistries.ITEM.getKey(input.addition().getItem())), pattern);
		// The same trim again is no change, so nothing is made.
		if (trim.equals(input.base().get(DataComponents.TRIM))) return ItemStack.EMPTY;
		ItemStack result = input.base().copyWithCount(1);
		result.set(DataComponents.TRIM, trim);
		return result;
	}

	@Override public Optional<Ingredient> templateIngredient() { return Optional.of(template); }
	@Override public Optional<Ingredient> additionIngredient() { return Optional.of(addition); }
	@Override public List<RecipeDisplay> display() { return List.of(new SmithingRecipeDisplay(template.display(), baseIngredient.display(), addition.display(), baseIngredient.display())); }
}
