// Stand-in for Minecraft's CraftingInput, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {
	public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());

	/**
	 * Empty border rows and columns stay in the grid, unlike the game, which trims them.
	 */
	public static CraftingInput of(int width, int height, List<ItemStack> items) { return width == 0 || height == 0 ? EMPTY : new CraftingInput(width, height, List.copyOf(items)); }
	@Override public ItemStack getItem(int index) { return items.get(index); }
	public ItemStack getItem(int x, int y) { return items.get(x + y * width); }
	@Override public int size() { return items.size(); }
}
