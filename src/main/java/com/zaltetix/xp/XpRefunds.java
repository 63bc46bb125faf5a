package com.zaltetix.xp;

import com.zaltetix.component.EnchantXpMemory;
import com.zaltetix.component.ModDataComponents;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.Vec3;

/**
 * Experience refunds for removing enchantments from items.
 */
public final class XpRefunds {

	private XpRefunds() {}

	/** Sum of the minimum enchanting costs of all non-curse enchantments. */
	public static int enchantmentMinCostSum(final ItemEnchantments enchantments) {
		int total = 0;
		for (final Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
			// Curses add nothing, so a stack that only has curses refunds zero.
			if (entry.getKey().is(EnchantmentTags.CURSE)) {
				continue;
			}
			total += entry.getKey().value().getMinCost(entry.getIntValue());
		}
		return total;
	}

	/** Stack overload; zero for empty or unenchanted stacks. */
	public static int enchantmentMinCostSum(final ItemStack stack) {
		if (stack.isEmpty() || !EnchantmentHelper.hasAnyEnchantments(stack)) {
			return 0;
		}
		return enchantmentMinCostSum(EnchantmentHelper.getEnchantmentsForCrafting(stack));
	}

	/** Grindstone-style XP: half the min-cost sum (rounded up) plus a random part below that half. */
	public static int grindstoneExperienceAmount(final ServerLevel level, final ItemEnchantments enchantments) {
		final int sum = enchantmentMinCostSum(enchantments);
		if (sum <= 0) {
			return 0;
		}
		// Example: a sum of 11 gives a half of 6 and a result from 6 to 11. Since sum > 0, half is
		// at least 1, so nextInt never gets zero.
		final int half = Mth.ceil((double) sum / 2.0);
		return half + level.getRandom().nextInt(half);
	}

	/** Stack overload; zero for empty or unenchanted stacks. */
	public static int grindstoneExperienceAmount(final ServerLevel level, final ItemStack stack) {
		if (stack.isEmpty() || !EnchantmentHelper.hasAnyEnchantments(stack)) {
			return 0;
		}
		return grindstoneExperienceAmount(level, EnchantmentHelper.getEnchantmentsForCrafting(stack));
	}

	/** The XP remembered on the stack, or a grindstone-style amount when nothing is remembered. */
	public static int enchantmentRefundAmount(final ServerLevel level, final ItemStack stack) {
		final EnchantXpMemory memory = stack.get(ModDataComponents.ENCHANT_XP_MEMORY);
		final int remembered = EnchantXpMemory.spentOf(memory);
		// Remembered XP replaces the grindstone amount; the two are never added together.
		if (remembered > 0) {
			return remembered;
		}

		return grindstoneExperienceAmount(level, stack);
	}

	/** Drops experience orbs at {@code pos} worth the stack's refund. */
	public static void awardEnchantmentRefund(final ServerLevel level, final BlockPos pos, final ItemStack stack) {
		award(level, pos, enchantmentRefundAmount(level, stack));
	}

	/** Refunds the tracked XP, or a grindstone-style amount for the removed enchantments when none is tracked. */
	public static void awardEnchantmentRefund(
			final ServerLevel level,
			final BlockPos pos,
			final int trackedXp,
			final ItemEnchantments removed
	) {
		// This overload never adds the upgrade bonus.
		awardEnchantmentRefund(level, pos, trackedXp, removed, false);
	}

	/** Variant of {@link #awardEnchantmentRefund} that adds a 2% bonus with the enchant upgrade. */
	public static void awardEnchantmentRefund(
			final ServerLevel level,
			final BlockPos pos,
			final int trackedXp,
			final ItemEnchantments removed,
			final boolean enchantUpgrade
	) {
		// The bonus applies to the tracked amount and to the grindstone fallback alike.
		final int amount = withPercentageBonus(
			level,
			trackedXp > 0 ? trackedXp : grindstoneExperienceAmount(level, removed),
			enchantUpgrade ? 0.02f : 0.0f
		);
		award(level, pos, amount);
	}

	/** Adds the given share of {@code amount}; the fractional part is granted with matching probability. */
	private static int withPercentageBonus(final ServerLevel level, final int amount, final float percentage) {
		if (amount <= 0 || percentage <= 0.0f) {
			return amount;
		}
		// Example: 130 at 2% is 2.6, so the bonus is 2, plus 1 with 60% chance. 10 at 2% gives 1
		// with 20% chance.
		final float exactBonus = amount * percentage;
		int bonus = Mth.floor(exactBonus);
		final float remainder = Mth.frac(exactBonus);
		if (remainder > 0f && level.getRandom().nextFloat() < remainder) {
			bonus++;
		}
		return amount + bonus;
	}

	private static void award(final ServerLevel level, final BlockPos pos, final int amount) {
		// Zero or negative amounts spawn no orbs.
		if (amount > 0) {
			ExperienceOrb.award(level, Vec3.atCenterOf(pos), amount);
		}
	}

}
