// Stand-in for Minecraft's HopperBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.*;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;

public class HopperBlockEntity extends RandomizableContainerBlockEntity {
	public static final int MOVE_ITEM_SPEED = 8;
	public static final int HOPPER_CONTAINER_SIZE = 5;
	private NonNullList<ItemStack> items = NonNullList.withSize(HOPPER_CONTAINER_SIZE, ItemStack.EMPTY);
	private int cooldownTime = -1;
	private long tickedGameTime;
	public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.HOPPER, pos, state); }

	@Override protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
		if (!tryLoadLootTable(input)) ContainerHelper.loadAllItems(input, items);
		cooldownTime = input.getIntOr("TransferCooldown", -1);
	}

	@Override protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		if (!trySaveLootTable(output)) ContainerHelper.saveAllItems(output, items);
		output.putInt("TransferCooldown", cooldownTime);
	}
	@Override public int getContainerSize() { return items.size(); }
	@Override protected Component getDefaultName() { return Component.translatable("container.hopper"); }
	@Override protected NonNullList<ItemStack> getItems() { return items; }
	@Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

	// The stand-in has no menu for this vanilla container.
	@Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return null; }

	public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity blockEntity) {
		blockEntity.cooldownTime--;
		blockEntity.tickedGameTime = level.getGameTime();
		if (blockEntity.cooldownTime <= 0) { blockEntity.cooldownTime = 0; tryMoveItems(level, pos, state, blockEntity); }
	}

	private static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
		if (level.isClientSide() || hopper.cooldownTime > 0 || !state.getValue(HopperBlock.ENABLED)) return false;
		boolean changed = false;
		if (!hopper.isEmpty()) changed = ejectItems(level, pos, state, hopper);
		if (!isFull(hopper)) changed |= suckInItems(level, hopper);
		if (changed) { hopper.cooldownTime = MOVE_ITEM_SPEED; setChanged(level, pos, state); }
		return changed;
	}

	private static boolean isFull(Container container) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			ItemStack stack = container.getItem(slot);
			if (stack.isEmpty() || stack.getCount() < container.getMaxStackSize(stack)) return false;
		}
		return true;
	}

	private static boolean ejectItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
		Direction facing = state.getValue(HopperBlock.FACING);
		Container destination = getContainerAt(level, pos.relative(facing));
		if (destination == null) return false;
		for (int slot = 0; slot < hopper.getContainerSize(); slot++) {
			if (!hopper.getItem(slot).isEmpty() && moveOne(hopper, slot, destination, facing.getOpposite())) return true;
		}
		return false;
	}

	public static boolean suckInItems(Level level, HopperBlockEntity hopper) {
		BlockPos above = hopper.getBlockPos().above();
		Container source = getContainerAt(level, above);
		if (source != null) {
			for (int slot : slotsFor(source, Direction.DOWN)) {
				ItemStack stack = source.getItem(slot);
				if (!stack.isEmpty() && source.canTakeItem(hopper, slot, stack)
						&& !(source instanceof WorldlyContainer worldly && !worldly.canTakeItemThroughFace(slot, stack, Direction.DOWN))
						&& moveOne(source, slot, hopper, null)) return true;
			}
			return false;
		}
		BlockState aboveState = level.getBlockState(above);
		if (aboveState.isCollisionShapeFullBlock(level, above) && !aboveState.is(BlockTags.DOES_NOT_BLOCK_HOPPERS)) return false;
		// Items are gathered only from the block space above; Minecraft's hopper also picks up
		// items lying inside its own bowl.
		for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, new AABB(above), EntitySelector.ENTITY_STILL_ALIVE)) {
			if (addItem(hopper, entity)) return true;
		}
		return false;
	}

	// Moves one item of the slot; when nothing moved, the item is put back as it was.
	private static boolean moveOne(Container from, int slot, Container to, @Nullable Direction face) {
		ItemStack original = from.getItem(slot);
		int count = original.getCount();
		if (addItem(from, to, from.removeItem(slot, 1), face).isEmpty()) return true;
		original.setCount(count);
		if (count == 1) from.setItem(slot, original);
		return false;
	}

	private static int[] slotsFor(Container container, @Nullable Direction face) {
		return container instanceof WorldlyContainer worldly && face != null ? worldly.getSlotsForFace(face)
				: java.util.stream.IntStream.range(0, container.getContainerSize()).toArray();
	}

	public static boolean addItem(Container container, ItemEntity entity) {
		ItemStack remainder = addItem(null, container, entity.getItem().copy(), null);
		entity.setItem(remainder);
		if (remainder.isEmpty()) entity.discard();
		return remainder.isEmpty();
	}

	public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction face) {
		for (int slot : slotsFor(destination, face)) if (!stack.isEmpty()) stack = tryMoveInItem(destination, stack, slot, face);
		return stack;
	}

	private static ItemStack tryMoveInItem(Container destination, ItemStack stack, int slot, @Nullable Direction face) {
		if (!destination.canPlaceItem(slot, stack)
				|| destination instanceof WorldlyContainer worldly && !worldly.canPlaceItemThroughFace(slot, stack, face)) return stack;
		ItemStack existing = destination.getItem(slot);
		// The cooldown set below is always eight ticks here. Minecraft subtracts one tick when the
		// sending hopper has already ticked this game tick, and it uses tickedGameTime for that
		// test. This stub records that field but never reads it.
		boolean wasEmpty = destination.isEmpty();
		if (existing.isEmpty()) {
			destination.setItem(slot, stack);
			stack = ItemStack.EMPTY;
		} else {
			int count = ItemStack.isSameItemSameComponents(existing, stack)
					? Math.min(stack.getCount(), destination.getMaxStackSize(existing) - existing.getCount()) : 0;
			if (count <= 0) return stack;
			stack.shrink(count);
			existing.grow(count);
		}
		// A hopper that just received its first item waits a full move before passing it on.
		if (wasEmpty && destination instanceof HopperBlockEntity target && target.cooldownTime <= 0) target.cooldownTime = MOVE_ITEM_SPEED;
		destination.setChanged();
		return stack;
	}

	/**
	 * Only block entities are found here; Minecraft also joins two adjacent chests into one
	 * container and finds containers in entities, such as chest minecarts.
	 */
	public static @Nullable Container getContainerAt(Level level, BlockPos pos) {
		return level.getBlockEntity(pos) instanceof Container container ? container : null;
	}
}
