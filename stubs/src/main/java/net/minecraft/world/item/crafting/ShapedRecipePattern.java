// Stand-in for Minecraft's ShapedRecipePattern, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients) {
	public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... rows) {
		List<Optional<Ingredient>> cells = new ArrayList<>();
		// An undefined symbol becomes an empty cell and rows of uneven length pass, unlike the
		// game, which rejects both.
		for (String row : rows) for (char symbol : row.toCharArray()) cells.add(Optional.ofNullable(key.get(symbol)));
		return new ShapedRecipePattern(rows[0].length(), rows.length, List.copyOf(cells));
	}

	/** The pattern may sit anywhere in the grid, plain or mirrored; every other cell must be empty. */
	public boolean matches(CraftingInput input) {
		for (int dx = 0; dx + width <= input.width(); dx++)
			for (int dy = 0; dy + height <= input.height(); dy++)
				if (matchesAt(input, dx, dy, false) || matchesAt(input, dx, dy, true)) return true;
		return false;
	}

	private boolean matchesAt(CraftingInput input, int dx, int dy, boolean mirrored) {
		for (int x = 0; x < input.width(); x++) {
			for (int y = 0; y < input.height(); y++) {
				int px = x - dx, py = y - dy;
				ItemStack stack = input.getItem(x, y);
				boolean inside = px >= 0 && py >= 0 && px < width && py < height;
				if (!Ingredient.testOptionalIngredient(inside ? ingredients.get((mirrored ? width - 1 - px : px) + py * width) : Optional.empty(), stack)) return false;
			}
		}
		return true;
	}
}
