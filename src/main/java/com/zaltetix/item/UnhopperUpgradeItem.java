/*
 * Puts the unhopper upgrade on the block entity the player clicks, when that entity is an
 * UnhopperUpgradeHolder. The client only reports success, while the server asks the holder to
 * install, spends the item and gives sound and message feedback.
 */
package com.zaltetix.item;

import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Item that installs the unhopper upgrade on an UnhopperUpgradeHolder. It is used up only when the
 * install succeeds.
 */
public final class UnhopperUpgradeItem extends Item {
	public UnhopperUpgradeItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		// Any other block returns PASS, so the click falls through to normal handling.
		if (!(level.getBlockEntity(context.getClickedPos()) instanceof UnhopperUpgradeHolder hopper)) {
			return InteractionResult.PASS;
		}

		// The install, item use, sound and messages all happen on the server only.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		Player player = context.getPlayer();
		// A refused install consumes nothing but still counts as handled.
		if (!hopper.installUnhopperUpgrade()) {
			if (player != null) {
				player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.unhopper_upgrade.already_installed"));
			}
			return InteractionResult.SUCCESS_SERVER;
		}

		ItemStack stack = context.getItemInHand();
		// With no player behind the context the item is still used up; only creative players keep
		// it.
		if (player == null || !player.isCreative()) {
			stack.shrink(1);
		}

		// A null player plays the sound to everyone nearby, including the user.
		level.playSound(null, context.getClickedPos(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, 0.8F);
		if (player != null) {
			player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.unhopper_upgrade.installed"));
		}

		return InteractionResult.SUCCESS_SERVER;
	}
}
