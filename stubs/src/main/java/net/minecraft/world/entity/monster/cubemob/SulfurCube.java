// Stand-in for Minecraft's SulfurCube, plain, for this mod's calls.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.SulfurCubeContent;
import net.minecraft.world.level.Level;

public class SulfurCube extends Mob {
	private boolean baby, primed;
	public SulfurCube(EntityType<? extends SulfurCube> type, Level level) { super(type, level); }
	public static boolean isSwallowableItem(ItemStack stack) { return stack.is(ItemTags.SULFUR_CUBE_SWALLOWABLE); }
	@Override public boolean isBaby() { return baby; }
	public void setBaby(boolean baby) { this.baby = baby; }
	public boolean isPrimed() { return primed; }
	public void setPrimed(boolean primed) { this.primed = primed; }
	@Override protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		ItemStack body = getItemBySlot(EquipmentSlot.BODY);
		if (held.is(Items.SHEARS) && !body.isEmpty()) {
			if (!level().isClientSide()) {
				spawnAtLocation(body);
				setItemBySlot(EquipmentSlot.BODY, ItemStack.EMPTY);
			}
			return InteractionResult.SUCCESS;
		}
		if ((held.is(Items.FLINT_AND_STEEL) || held.is(Items.FIRE_CHARGE)) && !primed) {
			primed = true;
			return InteractionResult.SUCCESS;
		}
		if (held.is(Items.BUCKET) && isAlive()) {
			ItemStack bucket = new ItemStack(Items.SULFUR_CUBE_BUCKET);
			if (!body.isEmpty()) {
				bucket.set(DataComponents.SULFUR_CUBE_CONTENT, new SulfurCubeContent(ItemStackTemplate.fromNonEmptyStack(body)));
			}
			held.shrink(1);
			if (held.isEmpty()) {
				player.setItemInHand(hand, bucket);
			} else if (!player.getInventory().add(bucket)) player.drop(bucket, false);
			discard();
			return InteractionResult.SUCCESS;
		}
		if (swallow(held)) {
			if (!player.hasInfiniteMaterials()) held.shrink(1);
			return InteractionResult.SUCCESS;
		}
		return super.mobInteract(player, hand);
	}

	private boolean swallow(ItemStack stack) {
		if (baby || !getItemBySlot(EquipmentSlot.BODY).isEmpty() || stack.isEmpty() || !isSwallowableItem(stack)) {
			return false;
		}
		setItemBySlot(EquipmentSlot.BODY, stack.copyWithCount(1));
		return true;
	}

	@Override protected void customServerAiStep(ServerLevel level) {
		for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, getBoundingBox())) {
			if (!item.isRemoved() && swallow(item.getItem())) {
				item.getItem().shrink(1);
				if (item.getItem().isEmpty()) item.discard();
			}
		}
	}

	private void spawnAtLocation(ItemStack stack) {
		level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 0.5D, getZ(), stack));
	}
}
