/*
 * Runs an unbrewing stand inside an open menu with no block, using a three-slot container and a
 * two-value data set that exist only for this menu. Whenever changes are broadcast, at most once
 * per game tick, a timer advances on the bottle in slot 0. After 400 ticks the bottle becomes the
 * earlier potion, its ingredient goes to slot 1 and, for potions with effects, blaze powder goes
 * to slot 2. Closing the menu returns the container's items to the player.
 */
package com.zaltetix.menu;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.sound.ModSounds;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** Unbrewing stand menu that processes its own container while the portable item is held. */
public final class PortableUnbrewingMenu extends UnbrewingStandMenu {
	private static final int PROCESS_TICKS = 400;

	private final SimpleContainer portableContainer;
	private final SimpleContainerData portableData;
	private final Player owner;
	private int brewTime;
	/**
	 * Game time of the last advance; Long.MIN_VALUE matches no game time, so the first call runs.
	 */
	private long lastTick = Long.MIN_VALUE;

	public PortableUnbrewingMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, new State());
	}

	private PortableUnbrewingMenu(int containerId, Inventory inventory, State state) {
		super(containerId, inventory, state.container, state.data, true);
		this.portableContainer = state.container;
		this.portableData = state.data;
		this.owner = inventory.player;
		// Data value 1 holds this fixed total, and value 0 carries the progress toward it.
		portableData.set(1, PROCESS_TICKS);
	}

	@Override
	public void broadcastChanges() {
		tickPortableStand();
		super.broadcastChanges();
	}

	private void tickPortableStand() {
		Level level = owner.level();
		// Keeps a second broadcast in the same tick from advancing brewTime twice; the client side
		// never processes.
		if (level.isClientSide() || level.getGameTime() == lastTick) {
			return;
		}
		lastTick = level.getGameTime();
		ItemStack bottle = portableContainer.getItem(0);
		Optional<ReverseRecipes.UnbrewStep> step = ReverseRecipes.findUnbrew(level, bottle);
		boolean canProcess = step.isPresent() && outputsFit(bottle, step.get().ingredient());
		if (!canProcess) {
			// A missing step or a full output slot drops all progress, so processing restarts from
			// zero rather than pausing.
			brewTime = 0;
			portableData.set(0, 0);
			return;
		}
		brewTime++;
		if (brewTime >= PROCESS_TICKS) {
			brewTime = 0;
			// Read before slot 0 is replaced, since the blaze powder depends on the old bottle.
			boolean removesEffect = hasEffects(bottle);
			portableContainer.setItem(0, step.get().previousPotion().copy());
			ItemStack ingredientSlot = portableContainer.getItem(1);
			if (ingredientSlot.isEmpty()) {
				portableContainer.setItem(1, step.get().ingredient().copy());
			} else {
				ingredientSlot.grow(1);
			}
			if (removesEffect) {
				ItemStack blazeSlot = portableContainer.getItem(2);
				if (blazeSlot.isEmpty()) {
					portableContainer.setItem(2, new ItemStack(Items.BLAZE_POWDER));
				} else {
					blazeSlot.grow(1);
				}
			}
			portableContainer.setChanged();
			level.playSound(null, owner.blockPosition(), ModSounds.UNBREW_FINISH, SoundSource.PLAYERS, 0.8F, 1.1F);
		}
		portableData.set(0, brewTime);
	}

	/**
	 * Since && binds before ||, a non-empty ingredient slot must match in item and components and
	 * have room, e.g. 63 of a max 64 plus 1 fits; blaze room is checked only for bottles with
	 * effects.
	 */
	private boolean outputsFit(ItemStack bottle, ItemStack ingredient) {
		ItemStack ingredientSlot = portableContainer.getItem(1);
		boolean ingredientFits = ingredientSlot.isEmpty() || ItemStack.isSameItemSameComponents(ingredientSlot, ingredient)
				&& ingredientSlot.getCount() + ingredient.getCount() <= ingredientSlot.getMaxStackSize();
		if (!ingredientFits || !hasEffects(bottle)) {
			return ingredientFits;
		}
		ItemStack blazeSlot = portableContainer.getItem(2);
		return blazeSlot.isEmpty() || blazeSlot.is(Items.BLAZE_POWDER) && blazeSlot.getCount() < blazeSlot.getMaxStackSize();
	}

	private static boolean hasEffects(ItemStack stack) {
		return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).hasEffects();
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

	/**
	 * Lets the chaining constructor create the container and data once and pass the same objects
	 * to the superclass and to the fields.
	 */
	private static final class State {
		private final SimpleContainer container = new SimpleContainer(3);
		private final SimpleContainerData data = new SimpleContainerData(2);
	}
}
