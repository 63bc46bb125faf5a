// Stand-in for Minecraft's Containers, plain, for this mod's calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {}

	public static void dropContents(Level level, BlockPos pos, Container container) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(slot));
		}
	}

	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		if (level.isClientSide() || stack.isEmpty()) return;
		// One motionless entity per stack; Minecraft splits stacks into random pieces thrown with
		// random motion.
		ItemEntity entity = new ItemEntity(level,
				x + 0.25 + level.getRandom().nextDouble() * 0.5,
				y + 0.25 + level.getRandom().nextDouble() * 0.5,
				z + 0.25 + level.getRandom().nextDouble() * 0.5,
				stack.copyAndClear());
		level.addFreshEntity(entity);
	}
}
