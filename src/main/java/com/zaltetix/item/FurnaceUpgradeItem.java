/*
 * Applies one furnace upgrade to a block whose block entity implements FurnaceUpgradeHolder, with
 * the same client/server split as the brewing boost item. A refused install only shows a notice
 * and keeps the item. A successful one uses up the item outside creative mode and plays a crackle.
 * The confirmation text depends on whether the block is the mod's UncookFurnaceBlockEntity or
 * another holder.
 */
package com.zaltetix.item;

import com.zaltetix.block.entity.UncookFurnaceBlockEntity;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;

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

public final class FurnaceUpgradeItem extends Item {
	public FurnaceUpgradeItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockEntity blockEntity = level.getBlockEntity(context.getClickedPos());
		// Any block without a holder gets PASS, so normal interaction with it continues.
		if (!(blockEntity instanceof FurnaceUpgradeHolder furnace)) {
			return InteractionResult.PASS;
		}

		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		Player player = context.getPlayer();
		// On refusal the stack is left untouched, but SUCCESS_SERVER still ends the use so no
		// other action follows.
		if (!furnace.installFurnaceUpgrade()) {
			if (player != null) {
				player.sendOverlayMessage(Component.translatable("message.uncrafting_tools.furnace_upgrade.already_installed"));
			}
			return InteractionResult.SUCCESS_SERVER;
		}

		ItemStack stack = context.getItemInHand();
		// Creative players keep the item; a null player is treated as non-creative.
		if (player == null || !player.isCreative()) {
			stack.shrink(1);
		}

		level.playSound(null, context.getClickedPos(), SoundEvents.FURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 1.0F, 1.35F);
		if (player != null) {
			// Picks the "reversed" text for the mod's uncook furnace and the "vanilla" text for
			// any other holder.
			String message = blockEntity instanceof UncookFurnaceBlockEntity
				? "message.uncrafting_tools.furnace_upgrade.installed.reversed"
				: "message.uncrafting_tools.furnace_upgrade.installed.vanilla";
			player.sendOverlayMessage(Component.translatable(message));
		}

		return InteractionResult.SUCCESS_SERVER;
	}
}
