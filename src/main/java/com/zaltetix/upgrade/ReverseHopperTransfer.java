/*
 * Runs one server-side transfer step for a hopper whose item flow is reversed. tryMoveItems first
 * pushes a single item from the hopper into the container above, then, if any slot has room, pulls
 * a single item from the block the hopper faces. Each direction stops at the first item that
 * moves. Both take one item with removeItem, try to insert it, and put the source count back when
 * insertion fails.
 */
package com.zaltetix.upgrade;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Moves items in reverse: hopper slots -> container above; facing container/item entities -> hopper slots. */
public final class ReverseHopperTransfer {
	private ReverseHopperTransfer() {
	}

	public static boolean tryMoveItems(final Level level, final BlockPos pos, final BlockState state, final HopperBlockEntity hopper) {
		if (level.isClientSide()) {
			return false;
		}
		// Both steps may succeed in one call, so the second result is OR-ed into this flag rather
		// than replacing it.
		boolean changed = false;
		if (!hopper.isEmpty()) {
			changed = ejectUp(level, pos, hopper);
		}
		if (!isFull(hopper)) {
			changed |= pullFromFacing(level, pos, state, hopper);
		}
		return changed;
	}

	private static boolean ejectUp(final Level level, final BlockPos pos, final HopperBlockEntity hopper) {
		final Container destination = HopperBlockEntity.getContainerAt(level, pos.above());
		if (destination == null) {
			return false;
		}
		for (int slot = 0; slot < hopper.getContainerSize(); slot++) {
			final ItemStack original = hopper.getItem(slot);
			if (original.isEmpty()) {
				continue;
			}
			final int originalCount = original.getCount();
			// If the slot held one item this empties it, so the restore below must write the stack
			// back with setItem; a larger stack only needs its count reset.
			final ItemStack extracted = hopper.removeItem(slot, 1); // hoppers normally move one item
			// DOWN is the destination's bottom face, the side an item from the hopper below enters
			// through.
			final ItemStack remainder = HopperBlockEntity.addItem(hopper, destination, extracted, Direction.DOWN);
			if (remainder.isEmpty()) {
				destination.setChanged();
				return true;
			}
			// The move failed: restore the original stack; do not duplicate or lose items.
			original.setCount(originalCount);
			if (originalCount == 1) {
				hopper.setItem(slot, original);
			}
		}
		return false;
	}

	private static boolean pullFromFacing(final Level level, final BlockPos pos, final BlockState state, final HopperBlockEntity hopper) {
		final Direction pulledFromSide = state.getValue(HopperBlock.FACING);
		final BlockPos sourcePos = pos.relative(pulledFromSide);
		// With no container here, the hopper instead picks up loose item entities inside this
		// block's space, unless a solid block fills it.
		final Container source = HopperBlockEntity.getContainerAt(level, sourcePos);
		if (source == null) {
			final BlockState sourceState = level.getBlockState(sourcePos);
			final boolean blocksHopper = sourceState.isCollisionShapeFullBlock(level, sourcePos)
				&& !sourceState.is(BlockTags.DOES_NOT_BLOCK_HOPPERS);
			if (blocksHopper) {
				return false;
			}
			for (final ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, new AABB(sourcePos), EntitySelector.ENTITY_STILL_ALIVE)) {
				if (HopperBlockEntity.addItem(hopper, entity)) {
					return true;
				}
			}
			return false;
		}

		// For example, a hopper facing NORTH pulls through the source's SOUTH face.
		final Direction sourceFace = pulledFromSide.getOpposite();
		for (final int slot : slotsForFace(source, sourceFace)) {
			final ItemStack original = source.getItem(slot);
			if (original.isEmpty() || !canTake(source, hopper, slot, original, sourceFace)) {
				continue;
			}
			final int originalCount = original.getCount();
			final ItemStack extracted = source.removeItem(slot, 1); // hoppers normally move one item
			// Inserted into the hopper without a face, as when a hopper pulls from a container.
			final ItemStack remainder = HopperBlockEntity.addItem(source, hopper, extracted, null);
			if (remainder.isEmpty()) {
				source.setChanged();
				return true;
			}
			original.setCount(originalCount);
			if (originalCount == 1) {
				source.setItem(slot, original);
			}
		}
		return false;
	}

	/**
	 * Plain containers expose every slot in order, so a 27-slot chest gives 0 to 26.
	 */
	private static int[] slotsForFace(final Container container, final Direction direction) {
		if (container instanceof WorldlyContainer worldly) {
			return worldly.getSlotsForFace(direction);
		}
		final int[] slots = new int[container.getContainerSize()];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i;
		}
		return slots;
	}

	/**
	 * Worldly containers must also allow extraction through this face; others pass on the
	 * container-level check alone.
	 */
	private static boolean canTake(final Container source, final Container destination, final int slot, final ItemStack stack, final Direction direction) {
		return source.canTakeItem(destination, slot, stack)
			&& (!(source instanceof WorldlyContainer worldly) || worldly.canTakeItemThroughFace(slot, stack, direction));
	}

	/**
	 * A slot counts as having room if it is empty or below its stack limit, even if the incoming
	 * item cannot stack there. A container with zero slots counts as full.
	 */
	private static boolean isFull(final Container container) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			final ItemStack stack = container.getItem(slot);
			if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) {
				return false;
			}
		}
		return true;
	}
}
