// Stand-in for Minecraft's ItemEntity, plain, for this mod's calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;
	private ItemStack item = ItemStack.EMPTY;
	private int pickupDelay, age;
	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() { return item; }
	public void setItem(ItemStack item) { this.item = item; }
	public void setDefaultPickUpDelay() { this.pickupDelay = 10; }
	public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
	/**
	 * Unlike Minecraft, item entities here never merge with nearby stacks of the same item.
	 */
	@Override public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		if (pickupDelay > 0) pickupDelay--;
		if (++age >= LIFETIME) {
			discard();
			return;
		}
		if (!level().isClientSide() && pickupDelay == 0) {
			for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0D, 0.5D, 1.0D))) {
				playerTouch(player);
			}
		}
	}

	public void playerTouch(Player player) {
		if (isRemoved() || pickupDelay > 0 || player.isSpectator()) return;
		player.getInventory().add(item);
		if (item.isEmpty()) discard();
	}
}
