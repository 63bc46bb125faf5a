/*
 * Runs an uncooking furnace inside an open menu with no block, using a three-slot container and
 * four data values owned by this menu. On the server, at most once per game tick when changes are
 * broadcast, the item in slot 0 advances toward a reverse smelting result. After 200 ticks the raw
 * item is added to slot 2 and one coal to slot 1, and the input shrinks by the result's cost.
 * Closing the menu returns the container's items to the player.
 */
package com.zaltetix.menu;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.recipe.ReverseRecipes;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Uncooking furnace menu that processes its own container while the portable item is held. */
public final class PortableUncookMenu extends UncookFurnaceMenu {
	private static final int PROCESS_TICKS = 200;

	private final SimpleContainer portableContainer;
	private final SimpleContainerData portableData;
	private final Player owner;
	private int cookTime;
	private long lastTick = Long.MIN_VALUE;

	public PortableUncookMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, new State());
	}

	private PortableUncookMenu(int containerId, Inventory inventory, State state) {
		super(containerId, inventory, state.container, state.data, true);
		this.portableContainer = state.container;
		this.portableData = state.data;
		this.owner = inventory.player;
		// Data value 3 is this fixed total, value 2 the current progress, and value 0 a 1/0 flag
		// for whether processing can run.
		portableData.set(3, PROCESS_TICKS);
	}

	@Override
	public void broadcastChanges() {
		tickPortableFurnace();
		super.broadcastChanges();
	}

	private void tickPortableFurnace() {
		// Only a server level processes, and a repeat broadcast within one game tick is skipped.
		if (!(owner.level() instanceof ServerLevel level) || level.getGameTime() == lastTick) {
			return;
		}
		lastTick = level.getGameTime();
		ItemStack input = portableContainer.getItem(0);
		Optional<ReverseRecipes.UncookResult> result = ReverseRecipes.findUncook(level, input);
		boolean canProcess = result.isPresent() && outputsFit(result.get().raw());
		portableData.set(0, canProcess ? 1 : 0);
		if (!canProcess) {
			// Blocked or invalid input resets progress to zero rather than pausing it.
			cookTime = 0;
			portableData.set(2, 0);
			return;
		}
		cookTime++;
		if (cookTime >= PROCESS_TICKS) {
			cookTime = 0;
			ItemStack raw = result.get().raw();
			ItemStack rawSlot = portableContainer.getItem(2);
			if (rawSlot.isEmpty()) {
				portableContainer.setItem(2, raw.copy());
			} else {
				// raw is the found result itself, so an empty slot gets a copy, while a filled
				// slot grows by the result's count.
				rawSlot.grow(raw.getCount());
			}
			ItemStack coalSlot = portableContainer.getItem(1);
			if (coalSlot.isEmpty()) {
				portableContainer.setItem(1, new ItemStack(Items.COAL));
			} else {
				coalSlot.grow(1);
			}
			// input is the live stack in slot 0; shrinking it after the outputs are added consumes
			// the cost and empties the slot at zero.
			input.shrink(result.get().inputCost());
			portableContainer.setChanged();
			level.playSound(null, owner.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.65F, 1.35F);
		}
		portableData.set(2, cookTime);
	}

	private boolean outputsFit(ItemStack raw) {
		ItemStack rawSlot = portableContainer.getItem(2);
		// Since && binds before ||, a non-empty raw slot must match item and components with room
		// for the whole result, e.g. 60 plus 4 fits a max of 64; coal needs room for one.
		boolean rawFits = rawSlot.isEmpty() || ItemStack.isSameItemSameComponents(rawSlot, raw)
				&& rawSlot.getCount() + raw.getCount() <= rawSlot.getMaxStackSize();
		ItemStack coalSlot = portableContainer.getItem(1);
		boolean coalFits = coalSlot.isEmpty() || coalSlot.is(Items.COAL) && coalSlot.getCount() < coalSlot.getMaxStackSize();
		return rawFits && coalFits;
	}

	@Override
	public boolean stillValid(Player player) {
		return PortableUncrafterItem.isHeld(player);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		clearContainer(player, portableContainer);
	}

	private static final class State {
		private final SimpleContainer container = new SimpleContainer(3);
		private final SimpleContainerData data = new SimpleContainerData(4);
	}
}
