// Stand-in for Minecraft's SlotDisplay, plain, for this mod's calls.
package net.minecraft.world.item.crafting.display;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;

public interface SlotDisplay {
	static SlotDisplay of(Optional<Ingredient> ingredient) { return ingredient.map(Ingredient::display).orElse(Empty.INSTANCE); }

	record Empty() implements SlotDisplay {
		public static final Empty INSTANCE = new Empty();
	}

	record ItemSlotDisplay(Holder<Item> item) implements SlotDisplay {}
	record ItemStackSlotDisplay(ItemStackTemplate stack) implements SlotDisplay {}
	record Composite(List<SlotDisplay> contents) implements SlotDisplay {}
}
