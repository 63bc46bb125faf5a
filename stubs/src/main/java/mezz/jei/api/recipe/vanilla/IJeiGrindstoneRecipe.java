// Stand-in for mezz.jei.api.recipe.vanilla.IJeiGrindstoneRecipe (JEI): plain, written for this mod's calls.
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
