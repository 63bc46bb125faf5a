package com.zaltetix.xp;

import com.zaltetix.component.EnchantXpMemory;
import com.zaltetix.component.ModDataComponents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Records on an item the XP points and lapis spent enchanting it. The XP is
 * stored as total XP points derived from the levels consumed.
 */
public final class EnchantXpMemoryHelper {
	private EnchantXpMemoryHelper() {
	}

	/** XP required to advance from {@code level} to {@code level + 1}. */
	public static int xpNeededAtLevel(final int level) {
		// Worked values: level 0 needs 7, level 14 needs 35, level 15 needs 37, level 29 needs
		// 107, level 30 needs 112.
		if (level >= 30) {
			return 112 + (level - 30) * 9;
		}
		if (level >= 15) {
			return 37 + (level - 15) * 5;
		}
		return 7 + level * 2;
	}

	/** Total XP points required to regain {@code levelsSpent} levels starting from {@code levelAfterSpend}. */
	public static int xpPointsToRegainLevels(final int levelAfterSpend, final int levelsSpent) {
		// Nothing spent, or a negative level, gives zero. Example: from 10, regaining 3 levels
		// costs 27 + 29 + 31 = 87.
		if (levelsSpent <= 0 || levelAfterSpend < 0) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < levelsSpent; i++) {
			total += xpNeededAtLevel(levelAfterSpend + i);
		}
		return total;
	}

	/** XP points that {@code levelsSpent} levels represent before spending them from {@code levelBeforeSpend}. */
	public static int xpPointsForSpendingLevels(final int levelBeforeSpend, final int levelsSpent) {
		if (levelsSpent <= 0 || levelBeforeSpend <= 0) {
			return 0;
		}
		// Cannot spend more levels than the player has. Example: 5 levels spent from level 2 is
		// capped to 2, which costs 7 + 9 = 16 points.
		final int capped = Math.min(levelsSpent, levelBeforeSpend);
		return xpPointsToRegainLevels(levelBeforeSpend - capped, capped);
	}

	private static void addSpent(
			final ItemStack stack,
			final int xpPoints,
			final int lapisCount
	) {
		// Nothing to record. Negative parts are clamped to zero below, so memory never decreases.
		if (stack.isEmpty() || (xpPoints <= 0 && lapisCount <= 0)) {
			return;
		}
		final EnchantXpMemory current = stack.get(ModDataComponents.ENCHANT_XP_MEMORY);
		final int totalXp = EnchantXpMemory.spentOf(current) + Math.max(0, xpPoints);
		final int totalLapis = EnchantXpMemory.spentLapisOf(current) + Math.max(0, lapisCount);

		stack.set(ModDataComponents.ENCHANT_XP_MEMORY, new EnchantXpMemory(totalXp, totalLapis));
	}

	/** Adds XP points to an item's enchanting-cost memory. */
	public static void addSpentXp(final ItemStack stack, final int xpPoints) {
		addSpent(stack, xpPoints, 0);
	}

	/** Adds lapis lazuli spent to an item's enchanting-cost memory. */
	public static void addSpentLapis(final ItemStack stack, final int lapisCount) {
		addSpent(stack, 0, lapisCount);
	}

	/**
	 * Records an enchanting-table result. Creative/infinite materials do
	 * not represent real costs, so they do not modify the memory.
	 */
	public static void recordEnchantingTableSpend(
			final ItemStack result,
			final Player player,
			final int levelsSpent
	) {
		if (result.isEmpty() || levelsSpent <= 0 || player.hasInfiniteMaterials()) {
			return;
		}
		// player.experienceLevel is read as the level after spending, so this must run after
		// levels are deducted. Lapis is recorded as one per level spent.
		addSpent(
			result,
			xpPointsToRegainLevels(player.experienceLevel, levelsSpent),
			levelsSpent
		);
	}

	/** Carries both inputs' memory over to an anvil result, adding the level cost when enchantments changed. */
	public static void recordAnvilResult(
			final ItemStack result,
			final ItemStack left,
			final ItemStack right,
			final Player player,
			final int costLevels
	) {
		if (result.isEmpty()) {
			return;
		}
		final EnchantXpMemory leftMemory = left.get(ModDataComponents.ENCHANT_XP_MEMORY);
		final EnchantXpMemory rightMemory = right.get(ModDataComponents.ENCHANT_XP_MEMORY);
		int totalXp = EnchantXpMemory.spentOf(leftMemory) + EnchantXpMemory.spentOf(rightMemory);
		int totalLapis = EnchantXpMemory.spentLapisOf(leftMemory) + EnchantXpMemory.spentLapisOf(rightMemory);
		// Here the level is read as before spending, so this must run before the cost is deducted.
		// Repairs and renames that leave enchantments unchanged add no XP.
		if (costLevels > 0 && !player.hasInfiniteMaterials() && enchantmentsChanged(left, result)) {
			totalXp += xpPointsForSpendingLevels(player.experienceLevel, costLevels);
		}
		// The component is removed rather than stored with zeros.
		if (totalXp <= 0 && totalLapis <= 0) {
			result.remove(ModDataComponents.ENCHANT_XP_MEMORY);
			return;
		}
		result.set(
			ModDataComponents.ENCHANT_XP_MEMORY,
			new EnchantXpMemory(totalXp, totalLapis)
		);
	}

	/** Whether the two stacks' enchantments differ. */
	public static boolean enchantmentsChanged(final ItemStack before, final ItemStack after) {
		// Crafting enchantments include the stored enchantments of books, so book changes are
		// detected too.
		final ItemEnchantments left = EnchantmentHelper.getEnchantmentsForCrafting(before);
		final ItemEnchantments right = EnchantmentHelper.getEnchantmentsForCrafting(after);
		return !left.equals(right);
	}
}
