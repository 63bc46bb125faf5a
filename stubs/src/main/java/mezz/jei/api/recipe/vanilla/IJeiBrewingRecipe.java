// Stand-in for JEI's IJeiBrewingRecipe, plain, for this mod's calls.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public interface IJeiBrewingRecipe {
	List<ItemStack> getPotionInputs();
	List<ItemStack> getIngredients();
	ItemStack getPotionOutput();
	Identifier getUid();
}
