/*
 * Removes enchantments from an item. The input item and an optional book feed a preview from the
 * reverse recipes, shown in three output slots for the cleaned item, lapis and a book holding
 * transferred enchantments. Any input change recomputes the preview. Taking any output, by click
 * or shift-click, completes the operation: all outputs go to the player, experience may be
 * refunded, the item loses one, as does the book if it received enchantments, and a used lapis
 * upgrade is spent. Upgrade flags, the chosen enchantment and the portable flag reach the client
 * through data slots.
 */
package com.zaltetix.menu;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.enchant.EnchantmentChoices;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.xp.XpRefunds;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

public class UnchantingMenu extends AbstractContainerMenu implements PortableMenu {
	/**
	 * IN_ and OUT_ index the two containers; MENU_ values are menu slot numbers following the
	 * addSlot order: item 0, outputs 1 and 2, book 3, book output 4, then the inventory from 5 up
	 * to the exclusive 41.
	 */
	private static final int IN_ITEM = 0;
	private static final int IN_BOOK = 1;
	private static final int OUT_ITEM = 0;
	private static final int OUT_LAPIS = 1;
	private static final int OUT_BOOK = 2;

	private static final int MENU_ITEM = 0;
	private static final int MENU_BOOK = 3;
	private static final int INVENTORY_START = MENU_BOOK + 2;
	private static final int INVENTORY_END = INVENTORY_START + 36;

	private static final Identifier EMPTY_BOOK_SLOT = ZalteTixMod.id("container/slot/book");

	/**
	 * Every change to the inputs, including slot clicks, calls slotsChanged, which rebuilds the
	 * output preview.
	 */
	private final Container input = new SimpleContainer(2) {
		@Override
		public void setChanged() {
			super.setChanged();
			UnchantingMenu.this.slotsChanged(this);
		}
	};
	private final Container outputs = new SimpleContainer(3);
	private final ContainerLevelAccess access;
	private final Predicate<Player> stillValidCheck;
	private final Supplier<UnchantingUpgrades> upgrades;
	/**
	 * Data slots sync to the client in the order they are added, so client-side getters such as
	 * canRemoveCurses see the server's values.
	 */
	private final DataSlot selectedChoice = DataSlot.standalone();
	private final DataSlot cursesEnabled = DataSlot.standalone();
	private final DataSlot lapisBonusEnabled = DataSlot.standalone();
	private final DataSlot enchantXpBonusEnabled = DataSlot.standalone();
	private final DataSlot portable = DataSlot.standalone();
	private ItemStack lastInput = ItemStack.EMPTY;
	/**
	 * Set while inputs or outputs are rewritten, so the resulting change callbacks do not re-enter
	 * slotsChanged.
	 */
	private boolean updating;

	/**
	 * With NULL access, execute runs nothing, so a menu built this way never computes outputs or
	 * returns inputs itself.
	 */
	public UnchantingMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, ContainerLevelAccess.NULL);
	}

	/**
	 * Block-backed form: valid while the player stays near an unchanting table, with upgrades read
	 * from its block entity.
	 */
	public UnchantingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		this(containerId, inventory, access,
				player -> stillValid(access, player, ModBlocks.UNCHANTING_TABLE),
				() -> UnchantingUpgrades.fromAccess(access));
	}

	public UnchantingMenu(int containerId, Inventory inventory, ContainerLevelAccess access,
	                      Predicate<Player> stillValidCheck, Supplier<UnchantingUpgrades> upgrades) {
		this(containerId, inventory, access, stillValidCheck, upgrades, false);
	}

	public UnchantingMenu(int containerId, Inventory inventory, ContainerLevelAccess access,
	                      Predicate<Player> stillValidCheck, Supplier<UnchantingUpgrades> upgrades,
	                      boolean portable) {
		super(ModMenus.UNCHANTING, containerId);
		this.access = access;
		this.stillValidCheck = stillValidCheck;
		this.upgrades = upgrades;
		addDataSlot(selectedChoice);
		addDataSlot(cursesEnabled);
		addDataSlot(lapisBonusEnabled);
		addDataSlot(enchantXpBonusEnabled);
		this.portable.set(portable ? 1 : 0);
		addDataSlot(this.portable);
		// With NULL access this yields NONE, so every flag starts at 0 until synced values arrive.
		refreshUpgrades(this.upgrades.get());

		addSlot(new Slot(input, IN_ITEM, 124, 47) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return EnchantmentChoices.isUnchantable(stack, canRemoveCurses());
			}
		});
		addSlot(new OutputSlot(outputs, OUT_ITEM, 26, 47));
		addSlot(new OutputSlot(outputs, OUT_LAPIS, 62, 47));
		addSlot(new Slot(input, IN_BOOK, 124, 20) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.is(Items.BOOK);
			}

			@Override
			public Identifier getNoItemIcon() {
				return EMPTY_BOOK_SLOT;
			}
		});
		addSlot(new OutputSlot(outputs, OUT_BOOK, 26, 20));

		addStandardInventorySlots(inventory, 8, 84);
	}

	@Override
	public boolean isPortable() {
		return portable.get() != 0;
	}

	@Override
	public void slotsChanged(Container container) {
		if (updating || container != input) {
			return;
		}
		// Runs only with a real level; refreshing upgrades here lets a change to the table's
		// upgrades apply to the next preview.
		access.execute((level, pos) -> {
			updating = true;
			refreshUpgrades(upgrades.get());
			ItemStack inputStack = input.getItem(IN_ITEM);
			// A different item or components resets the choice to ALL; the same stack again keeps
			// a choice made by button.
			if (!ItemStack.isSameItemSameComponents(lastInput, inputStack)) {
				lastInput = inputStack.copy();
				selectedChoice.set(EnchantmentChoices.ALL);
			}
			Optional<ReverseRecipes.UnchantResult> result = ReverseRecipes.findUnchant(
					inputStack, selectedChoice.get(), input.getItem(IN_BOOK), canRemoveCurses());
			if (result.isPresent()) {
				outputs.setItem(OUT_ITEM, result.get().cleaned().copy());
				outputs.setItem(OUT_LAPIS, withLapisBonus(result.get().lapis()));
				outputs.setItem(OUT_BOOK, result.get().transferred().copy());
			} else {
				outputs.clearContent();
			}
			updating = false;
			broadcastChanges();
		});
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// Button ids are choice ids; an id not valid for the current item is refused and the
		// selection stays.
		if (!EnchantmentChoices.isValidChoiceId(input.getItem(IN_ITEM), id, canRemoveCurses())) {
			return false;
		}
		selectedChoice.set(id);
		slotsChanged(input);
		return true;
	}

	public int getSelectedChoice() {
		return selectedChoice.get();
	}

	public boolean canRemoveCurses() {
		return cursesEnabled.get() > 0;
	}

	public boolean hasLapisBonus() {
		return lapisBonusEnabled.get() > 0;
	}

	public boolean hasEnchantXpBonus() {
		return enchantXpBonusEnabled.get() > 0;
	}

	private void refreshUpgrades(UnchantingUpgrades upgrades) {
		cursesEnabled.set(upgrades.curses() ? 1 : 0);
		lapisBonusEnabled.set(upgrades.lapis() ? 1 : 0);
		enchantXpBonusEnabled.set(upgrades.enchant() ? 1 : 0);
	}

	private ItemStack withLapisBonus(ItemStack lapis) {
		ItemStack output = lapis.copy();
		if (!output.isEmpty() && hasLapisBonus()) {
			// With the upgrade, non-empty lapis gains 2, e.g. 3 becomes 5; empty lapis stays
			// empty.
			output.grow(2);
		}
		return output;
	}

	private void completeUnchant(Player player) {
		access.execute((level, pos) -> {
			ItemStack inputStack = input.getItem(IN_ITEM);
			ItemStack bookStack = input.getItem(IN_BOOK);
			// Recomputed from the inputs, so the result holds even though a taken output has
			// already left its slot.
			Optional<ReverseRecipes.UnchantResult> result = ReverseRecipes.findUnchant(
					inputStack, selectedChoice.get(), bookStack, canRemoveCurses());
			if (result.isEmpty()) {
				return;
			}
			UnchantingUpgrades current = upgrades.get();
			// The lapis upgrade is spent only when this result actually yields lapis.
			boolean consumesLapisUpgrade = current.lapis() && !result.get().lapis().isEmpty();
			updating = true;
			// Remaining outputs go to the inventory or are dropped at the player; after a
			// shift-click all three are still here.
			for (int i = 0; i < outputs.getContainerSize(); i++) {
				ItemStack stack = outputs.getItem(i);
				if (!stack.isEmpty()) {
					if (!player.getInventory().add(stack)) {
						player.drop(stack, false);
					}
					outputs.setItem(i, ItemStack.EMPTY);
				}
			}
			if (level instanceof ServerLevel serverLevel && result.get().refundsExperience()) {
				XpRefunds.awardEnchantmentRefund(serverLevel, pos, result.get().trackedXp(),
						result.get().removed(), current.enchant());
			}
			// The book is consumed only when enchantments were moved onto it.
			if (!result.get().transferred().isEmpty()) {
				bookStack.shrink(1);
				input.setItem(IN_BOOK, bookStack);
			}
			ItemStack stack = input.getItem(IN_ITEM);
			stack.shrink(1);
			input.setItem(IN_ITEM, stack);
			if (consumesLapisUpgrade) {
				current.consumeLapis().run();
				lapisBonusEnabled.set(0);
			}
			// updating is cleared before the explicit recompute, which the guarded callbacks from
			// the shrinks above skipped.
			updating = false;
			slotsChanged(input);
		});
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Only inputs go back to the player; outputs are previews and are discarded.
		access.execute((level, pos) -> clearContainer(player, input));
	}

	@Override
	public boolean stillValid(Player player) {
		return stillValidCheck.test(player);
	}

	public record UnchantingUpgrades(boolean curses, boolean lapis, boolean enchant, Runnable consumeLapis) {
		public static final UnchantingUpgrades NONE = new UnchantingUpgrades(false, false, false, () -> {});

		/**
		 * Empty access or a block entity of another type gives NONE, whose lapis callback does
		 * nothing.
		 */
		public static UnchantingUpgrades fromAccess(ContainerLevelAccess access) {
			return access.evaluate((level, pos) -> {
				BlockEntity blockEntity = level.getBlockEntity(pos);
				if (blockEntity instanceof UnchantingTableBlockEntity table) {
					return new UnchantingUpgrades(table.hasCursesUpgrader(), table.hasLapisUpgrader(),
							table.hasEnchantUpgrade(), table::consumeLapisUpgrader);
				}
				return NONE;
			}).orElse(NONE);
		}
	}

	@Override
	public boolean canTakeItemForPickAll(ItemStack carried, Slot target) {
		// Double-click collection may not pull preview outputs, which would bypass
		// completeUnchant.
		return target.container != outputs && super.canTakeItemForPickAll(carried, target);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		ItemStack clicked = ItemStack.EMPTY;
		Slot slot = slots.get(index);
		if (slot != null && slot.hasItem()) {
			ItemStack stack = slot.getItem();
			clicked = stack.copy();
			// Input slots move to the inventory, filling from its end.
			if (index == MENU_ITEM || index == MENU_BOOK) {
				if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
					return ItemStack.EMPTY;
				}
			} else if (index < INVENTORY_START) {
				completeUnchant(player);
				return ItemStack.EMPTY;
			} else if (stack.is(Items.BOOK)) {
				if (!moveItemStackTo(stack, MENU_BOOK, MENU_BOOK + 1, false)) {
					return ItemStack.EMPTY;
				}
			} else if (!moveItemStackTo(stack, MENU_ITEM, MENU_ITEM + 1, false)) {
				return ItemStack.EMPTY;
			}
			if (stack.isEmpty()) {
				slot.setByPlayer(ItemStack.EMPTY);
			} else {
				slot.setChanged();
			}
		}
		return clicked;
	}

	/**
	 * Preview slots: nothing can be placed in them, and taking from any of them completes the
	 * unchant.
	 */
	private class OutputSlot extends Slot {
		OutputSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		}

		@Override
		public void onTake(Player player, ItemStack stack) {
			super.onTake(player, stack);
			completeUnchant(player);
		}
	}
}
