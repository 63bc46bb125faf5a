// Stand-in for Minecraft's Ingredient, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	private final List<Holder<Item>> values;

	/**
	 * An empty item list is accepted here and then matches nothing; Minecraft's Ingredient throws
	 * on an empty list.
	 */
	private Ingredient(List<Holder<Item>> values) { this.values = values; }
	public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items)); }
	public static Ingredient of(Stream<? extends ItemLike> items) { return new Ingredient(items.map(item -> item.asItem().builtInRegistryHolder()).toList()); }
	public Stream<Holder<Item>> items() { return values.stream(); }
	@Override public boolean test(ItemStack stack) { return values.stream().anyMatch(stack::is); }
	/** An absent ingredient accepts only an empty slot. */
	public static boolean testOptionalIngredient(Optional<Ingredient> ingredient, ItemStack stack) { return ingredient.map(value -> value.test(stack)).orElse(stack.isEmpty()); }

	public SlotDisplay display() {
		return values.size() == 1 ? new SlotDisplay.ItemSlotDisplay(values.getFirst())
			: new SlotDisplay.Composite(values.stream().map(holder -> (SlotDisplay) new SlotDisplay.ItemSlotDisplay(holder)).toList());
	}
}
