// Stand-in for JEI's IJeiGrindstoneRecipe, plain, for this mod's calls.
package mezz.jei.api.recipe.vanilla;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public interface IJeiGrindstoneRecipe {
	List<ItemStack> getTopInputs();
	List<ItemStack> getBottomInputs();
	List<ItemStack> getOutputs();
	Identifier getUid();
}
