// Stand-in for Minecraft's Container, plain, for this mod's calls.
package net.minecraft.world;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
	int DEFAULT_DISTANCE_BUFFER = 4;

	int getContainerSize();

	boolean isEmpty();

	ItemStack getItem(int slot);

	ItemStack removeItem(int slot, int amount);

	ItemStack removeItemNoUpdate(int slot);

	void setItem(int slot, ItemStack stack);
	default int getMaxStackSize() { return 99; }
	default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

	void setChanged();

	boolean stillValid(Player player);
	default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
	default boolean canTakeItem(Container target, int slot, ItemStack stack) { return true; }

	default boolean hasAnyMatching(Predicate<ItemStack> predicate) {
		for (int slot = 0; slot < getContainerSize(); slot++) if (predicate.test(getItem(slot))) return true;
		return false;
	}

	void clearContent();

	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
		return stillValidBlockEntity(blockEntity, player, DEFAULT_DISTANCE_BUFFER);
	}

	static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player, float distance) {
		if (blockEntity.getLevel() == null || blockEntity.getLevel().getBlockEntity(blockEntity.getBlockPos()) != blockEntity) return false;
		// Reach is 4.5 plus the buffer from the player's position to the block centre; Minecraft
		// measures interaction range from the eyes to the block's box.
		double reach = 4.5 + distance;
		return player.distanceToSqr(net.minecraft.world.phys.Vec3.atCenterOf(blockEntity.getBlockPos())) <= reach * reach;
	}
}
