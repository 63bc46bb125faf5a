/*
 * Lists the enchantments on a stack that may be removed and maps them to integer choice ids for
 * picking one of them or all of them. Curses are left out unless allowCurses is true, and the
 * overloads without that flag pass false. listOf sorts by registered name, so the same enchantment
 * set always yields the same order. Choice ids are that index plus one, with 0 (ALL) meaning every
 * listed enchantment. removableOf and ordinaryOf build filtered copies of the stack's enchantment
 * map, keeping each level.
 */
package com.zaltetix.enchant;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class EnchantmentChoices {
	/**
	 * Real choices start at 1, so they never collide with this id.
	 */
	public static final int ALL = 0;

	private EnchantmentChoices() {
	}

	public static boolean isUnchantable(ItemStack stack) {
		return isUnchantable(stack, false);
	}

	public static boolean isUnchantable(ItemStack stack, boolean allowCurses) {
		// True when at least one removable enchantment is present.
		return !listOf(stack, allowCurses).isEmpty();
	}

	public static boolean isCurse(Holder<Enchantment> enchantment) {
		return enchantment.is(EnchantmentTags.CURSE);
	}

	public static boolean isRemovable(Holder<Enchantment> enchantment) {
		return !isCurse(enchantment);
	}

	public static boolean isRemovable(Holder<Enchantment> enchantment, boolean allowCurses) {
		return allowCurses || isRemovable(enchantment);
	}

	public static List<Holder<Enchantment>> listOf(ItemStack stack) {
		return listOf(stack, false);
	}

	public static List<Holder<Enchantment>> listOf(ItemStack stack, boolean allowCurses) {
		// A stack with no enchantments returns an empty immutable list without building a stream.
		if (stack.isEmpty() || !EnchantmentHelper.hasAnyEnchantments(stack)) {
			return List.of();
		}
		// Sorting by registered name fixes the order regardless of map order, e.g.
		// minecraft:mending before minecraft:unbreaking gives mending id 1 and unbreaking id 2.
		return EnchantmentHelper.getEnchantmentsForCrafting(stack).keySet().stream()
				.filter(enchantment -> isRemovable(enchantment, allowCurses))
				.sorted(Comparator.comparing(Holder::getRegisteredName))
				.toList();
	}

	public static ItemEnchantments removableOf(ItemStack stack) {
		return removableOf(stack, false);
	}

	public static ItemEnchantments removableOf(ItemStack stack, boolean allowCurses) {
		return filter(stack, enchantment -> isRemovable(enchantment, allowCurses));
	}

	public static ItemEnchantments ordinaryOf(ItemStack stack) {
		// Same result as removableOf(stack): curses are always excluded.
		return filter(stack, EnchantmentChoices::isRemovable);
	}

	public static int choiceId(int index) {
		return index + 1;
	}

	public static Optional<Holder<Enchantment>> byChoiceId(ItemStack stack, int choiceId) {
		return byChoiceId(stack, choiceId, false);
	}

	public static Optional<Holder<Enchantment>> byChoiceId(ItemStack stack, int choiceId, boolean allowCurses) {
		final List<Holder<Enchantment>> choices = listOf(stack, allowCurses);
		final int index = choiceId - 1;
		// Ids below 1 or above the list size give empty; with two choices, ids 1 and 2 resolve and
		// 3 does not.
		return index >= 0 && index < choices.size() ? Optional.of(choices.get(index)) : Optional.empty();
	}

	public static boolean isValidChoiceId(ItemStack stack, int choiceId) {
		return isValidChoiceId(stack, choiceId, false);
	}

	public static boolean isValidChoiceId(ItemStack stack, int choiceId, boolean allowCurses) {
		// ALL is accepted even when the stack has no removable enchantments.
		return choiceId == ALL || byChoiceId(stack, choiceId, allowCurses).isPresent();
	}

	private static ItemEnchantments filter(ItemStack stack, Predicate<Holder<Enchantment>> predicate) {
		final ItemEnchantments source = EnchantmentHelper.getEnchantmentsForCrafting(stack);
		// Starts from EMPTY, so only entries passing the predicate are kept, each at its original
		// level.
		final ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : source.entrySet()) {
			if (predicate.test(entry.getKey())) {
				mutable.set(entry.getKey(), entry.getIntValue());
			}
		}
		return mutable.toImmutable();
	}
}
