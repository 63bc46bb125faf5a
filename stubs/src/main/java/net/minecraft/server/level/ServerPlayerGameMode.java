// Stand-in for Minecraft's ServerPlayerGameMode, plain, for this mod's calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

// The player's game mode, and the host's path for using items and blocks and for breaking blocks.
public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;
	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
	public GameType getGameModeForPlayer() { return gameModeForPlayer; }
	public boolean isCreative() { return gameModeForPlayer.isCreative(); }

	public boolean changeGameModeForPlayer(GameType gameType) {
		if (gameType == gameModeForPlayer) return false;
		gameModeForPlayer = gameType;
		// Spectators get no flight or invulnerability here; Minecraft's GameType gives spectator
		// mode both and turns flying on.
		player.getAbilities().instabuild = player.getAbilities().mayfly = player.getAbilities().invulnerable = gameType.isCreative();
		return true;
	}

	// The block gets the item first, then the empty hand (main hand only), then the item itself.
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
		BlockState state = level.getBlockState(hitResult.getBlockPos());
		// No sneaking or spectator checks run here; Minecraft skips the block's use while the
		// player sneaks holding an item.
		InteractionResult result = state.useItemOn(stack, level, player, hand, hitResult);
		if (result.consumesAction()) return result;
		if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
			result = state.useWithoutItem(level, player, hitResult);
			if (result.consumesAction()) return result;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hitResult));
	}

	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		return stack.isEmpty() ? InteractionResult.PASS : stack.use(level, player, hand);
	}

	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.level();
		BlockState state = level.getBlockState(pos);
		if (state.isAir()) return false;
		state.getBlock().playerWillDestroy(level, pos, state, player);
		return level.destroyBlock(pos, !isCreative(), player);
	}
}
