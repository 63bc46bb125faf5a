// Stand-in for JEI's recipe layout (mezz.jei.library.gui, JEI), plain.
package mezz.jei.library.gui;

import java.util.*;

import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public record RecipeLayout(List<Slot> slots, GuiGraphicsExtractor graphics) implements IRecipeLayoutBuilder, IRecipeSlotsView {
	public enum Role { INPUT, OUTPUT }

	public RecipeLayout(int width, int height) { this(new ArrayList<>(), new GuiGraphicsExtractor(width, height)); }
	@Override public IRecipeSlotBuilder addInputSlot(int x, int y) { return add(new Slot(Role.INPUT, x, y)); }
	@Override public IRecipeSlotBuilder addOutputSlot(int x, int y) { return add(new Slot(Role.OUTPUT, x, y)); }

	private Slot add(Slot slot) {
		slots.add(slot);
		return slot;
	}

	public record Slot(Role role, int x, int y, List<SlotDisplay> displays, List<ItemStack> stacks) implements IRecipeSlotBuilder {
		Slot(Role role, int x, int y) { this(role, x, y, new ArrayList<>(), new ArrayList<>()); }
		@Override public IRecipeSlotBuilder add(SlotDisplay slotDisplay) { displays.add(slotDisplay); return this; }
		@Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) { stacks.addAll(itemStacks); return this; }
		/**
		 * Both background setters record nothing and return the slot, unlike JEI, which gives the
		 * slot a drawn background.
		 */
		@Override public IRecipeSlotBuilder setStandardSlotBackground() { return this; }
		@Override public IRecipeSlotBuilder setOutputSlotBackground() { return this; }
	}
}
