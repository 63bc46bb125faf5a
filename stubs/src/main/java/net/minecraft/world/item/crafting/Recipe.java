// Stand-in for Minecraft's Recipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
	boolean matches(T input, Level level);
	ItemStack assemble(T input);
	RecipeType<? extends Recipe<T>> getType();
	PlacementInfo placementInfo();
	default boolean isSpecial() { return false; }
	default List<RecipeDisplay> display() { return List.of(); }
}
