/*
 * Lets a player spend one of these items on a block whose block entity implements
 * BrewingBoostHolder, which decides whether a boost can be installed. The client only reports
 * success and the server does the work. A refused install keeps the item and shows the holder's
 * current use count. A successful one consumes the item outside creative mode, plays a brewing
 * sound and shows a confirmation.
 */
package com.zaltetix.item;

import com.zaltetix.upgrade.BrewingBoostHolder;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BrewingBoostItem extends Item {
	public BrewingBoostItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockEntity blockEntity = level.getBlockEntity(context.getClickedPos());

		// Returning PASS for any other block leaves the click free for the block's own interaction
		// or other items.
		if (!(blockEntity instanceof BrewingBoostHolder brewingStand)) {
			return InteractionResult.PASS;
		}

		// The client stops here with SUCCESS so the hand animates, leaving the install and stack
		// change to the server.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		Player player = context.getPlayer();
		// A false result means the holder refused. The item is kept, but the server still reports
		// success.
		if (!brewingStand.installBrewingBoost()) {
			if (player != null) {
				player.sendOverlayMessage(Component.translatable(
					"message.uncrafting_tools.brewing_boost.already_charged",
					brewingStand.getBrewingBoostUses()
				));
			}

			return InteractionResult.SUCCESS_SERVER;
		}

		ItemStack stack = context.getItemInHand();
		// A missing player counts as non-creative, so the stack still shrinks.
		if (player == null || !player.isCreative()) {
			stack.shrink(1);
		}

		level.playSound(null, context.getClickedPos(), SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1.0F, 1.35F);
		if (player != null) {
			player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.brewing_boost.installed"));
		}

		return InteractionResult.SUCCESS_SERVER;
	}
}
