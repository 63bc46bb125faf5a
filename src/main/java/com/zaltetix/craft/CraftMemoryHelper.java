/*
 * Records on a crafted result stack which ingredients produced it, so the item can later be taken
 * apart. stampFromCraftingGrid copies one of each non-empty grid slot, dropping slot positions. It
 * then either stores a CraftMemory plus a crafting-type reverse-process memory carrying the output
 * count, or strips both components when isSafeToReverse rejects the recipe. The check rejects
 * results made from their own item. For recipes using a dye, it also rejects results whose colour
 * family appears among the ingredients under a different colour.
 */
package com.zaltetix.craft;

import com.zaltetix.component.CraftMemory;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.component.ReverseProcessMemory;
import com.zaltetix.process.ReverseProcessMemoryHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CraftMemoryHelper {

	private CraftMemoryHelper() {
	}

	public static void stampFromCraftingGrid(ItemStack result, CraftingContainer craftSlots) {
		if (result.isEmpty()) return;

		final List<ItemStack> ingredients = new ArrayList<>();
		for (int i = 0; i < craftSlots.getContainerSize(); i++) {
			final ItemStack slot = craftSlots.getItem(i);
			if (!slot.isEmpty()) {
				// Each occupied slot becomes one count-1 entry, so four slots of planks give four
				// separate entries.
				ingredients.add(slot.copyWithCount(1));
			}
		}
		if (ingredients.isEmpty()) return;
		if (!isSafeToReverse(result, ingredients)) {
			// Clearing both components, rather than simply returning, keeps memory already on the
			// result stack from surviving on a recipe judged not reversible.
			result.remove(ModDataComponents.CRAFT_MEMORY);
			result.remove(ModDataComponents.REVERSE_PROCESS_MEMORY);
			return;
		}

		// The output count is clamped to at least 1, e.g. a recipe yielding 4 sticks stores 4.
		result.set(ModDataComponents.CRAFT_MEMORY, new CraftMemory(ingredients, Math.max(1, result.getCount())));
		ReverseProcessMemoryHelper.stamp(
				result,
				ReverseProcessMemory.Type.CRAFTING,
				ingredients,
				Math.max(1, result.getCount()),
				0.0f
		);
	}

	private static boolean isSafeToReverse(ItemStack result, List<ItemStack> ingredients) {
		if (ingredients.stream().anyMatch(stack -> stack.is(result.getItem()))) {
			return false;
		}

		// Without a dye there is no colour ambiguity, so only the self-ingredient check applies.
		if (ingredients.stream().noneMatch(stack -> stack.is(ItemTags.DYES))) {
			return true;
		}

		// A dyed variant of the result's own family among the ingredients makes the recipe ambiguous
		final String resultFamily = colorFamily(result.getItem());
		for (ItemStack ingredient : ingredients) {
			if (ingredient.is(ItemTags.DYES) || !colorFamily(ingredient.getItem()).equals(resultFamily)) {
				continue;
			}
			// Example: result minecraft:red_wool has family minecraft:wool; ingredient
			// minecraft:white_wool maps to the same family but its id is not the bare family id,
			// so the recipe is rejected.
			if (!resultFamily.equals(BuiltInRegistries.ITEM.getKey(ingredient.getItem()).toString())) {
				return false;
			}
		}

		return true;
	}

	private static String colorFamily(Item item) {
		final Identifier id = BuiltInRegistries.ITEM.getKey(item);
		for (DyeColor color : DyeColor.values()) {
			// The first colour whose prefix the path starts with is stripped; an item with no
			// colour prefix is its own family.
			final String prefix = color.getSerializedName() + "_";
			if (id.getPath().startsWith(prefix)) {
				return id.getNamespace() + ":" + id.getPath().substring(prefix.length());
			}
		}
		return id.toString();
	}
}
