// Stand-in for JEI's IIngredientAcceptor, plain, for this mod's calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
	THIS add(SlotDisplay slotDisplay);
	THIS addItemStacks(List<ItemStack> itemStacks);
}
