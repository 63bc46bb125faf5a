/*
 * Defines a handheld item that opens one of six "un-" menus without placing a block, plus the Mode
 * enum that maps a stored integer to a menu and title. Using it in the air or on a block reads the
 * mode from the stack's PORTABLE_MODE component and opens that menu on the server. The static
 * helpers let other code find the held stack, store a new mode and open a menu directly. Each
 * block-style menu gets isHeld as a check that the item is still in one of the player's hands.
 */
package com.zaltetix.item;

import com.zaltetix.component.ModDataComponents;
import com.zaltetix.menu.PortableUnbrewingMenu;
import com.zaltetix.menu.PortableUncookMenu;
import com.zaltetix.menu.StoneUnCutterMenu;
import com.zaltetix.menu.UnchantingMenu;
import com.zaltetix.menu.UncraftingMenu;
import com.zaltetix.menu.UnsmithingMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class PortableUncrafterItem extends Item {
	public PortableUncrafterItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return activate(level, player, hand);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		// Without a player there is no hand to read the mode from, so block use passes.
		return player == null ? InteractionResult.PASS : activate(context.getLevel(), player, context.getHand());
	}

	private InteractionResult activate(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// A stack with no stored mode reads 0, which opens UNCRAFTING. fromId wraps any stored
		// value so it never throws.
		Mode mode = Mode.fromId(stack.getOrDefault(ModDataComponents.PORTABLE_MODE, 0));
		if (!level.isClientSide()) {
			openMenu(player, mode);
		}

		// Both sides return SUCCESS, but only the server opens the menu.
		return InteractionResult.SUCCESS;
	}

	public static boolean isHeld(Player player) {
		return player.getMainHandItem().is(ModItems.PORTABLE_UNCRAFTER)
			|| player.getOffhandItem().is(ModItems.PORTABLE_UNCRAFTER);
	}

	/**
	 * The main hand is checked before the offhand. ItemStack.EMPTY is returned when neither hand
	 * holds the item.
	 */
	public static ItemStack findHeld(Player player) {
		if (player.getMainHandItem().is(ModItems.PORTABLE_UNCRAFTER)) {
			return player.getMainHandItem();
		}

		if (player.getOffhandItem().is(ModItems.PORTABLE_UNCRAFTER)) {
			return player.getOffhandItem();
		}

		return ItemStack.EMPTY;
	}

	/**
	 * Stores only the mode's id, which activate later reads back through fromId.
	 */
	public static void selectMode(ItemStack portable, Mode mode) {
		portable.set(ModDataComponents.PORTABLE_MODE, mode.id());
	}

	/**
	 * The menu is built lazily by the provider. The mode's translated title becomes the screen
	 * name.
	 */
	public static void openMenu(Player player, Mode mode) {
		player.openMenu(new SimpleMenuProvider(
			(containerId, inventory, menuPlayer) -> mode.createMenu(containerId, inventory),
			mode.displayName()
		));
	}

	/**
	 * Each id equals the constant's declaration position because fromId and byId index values() by
	 * id. Reordering or skipping ids would change which menu a stored id opens.
	 */
	public enum Mode {
		UNCRAFTING(0, "container.uncrafting_tools.uncrafting"),
		UNCOOKING(1, "container.uncrafting_tools.uncook_furnace"),
		UNBREWING(2, "container.uncrafting_tools.unbrewing_stand"),
		UNSMITHING(3, "container.uncrafting_tools.unsmithing"),
		UNCHANTING(4, "container.uncrafting_tools.unchanting"),
		STONE_UNCUTTING(5, "container.uncrafting_tools.stone_un_cutter"),
		;

		private final int id;
		private final String titleKey;

		Mode(int id, String titleKey) {
			this.id = id;
			this.titleKey = titleKey;
		}

		public int id() {
			return id;
		}

		public Component displayName() {
			return Component.translatable(titleKey);
		}

		// Wraps any id into the valid range.
		public static Mode fromId(int id) {
			// With six modes, id 7 maps to 7 mod 6 = 1 (UNCOOKING) and id -1 maps to 5
			// (STONE_UNCUTTING).
			return values()[Math.floorMod(id, values().length)];
		}

		/**
		 * Unlike fromId, this gives null for any out-of-range id, so callers must handle null.
		 */
		public static Mode byId(int id) {
			return id < 0 || id >= values().length ? null : values()[id];
		}

		AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
			Player player = inventory.player;
			// Menus that take an access use the player's current position and level as their
			// context.
			ContainerLevelAccess access = ContainerLevelAccess.create(player.level(), player.blockPosition());
			return switch (this) {
				case UNCRAFTING -> new UncraftingMenu(containerId, inventory, access, PortableUncrafterItem::isHeld, true);
				case UNCOOKING -> new PortableUncookMenu(containerId, inventory);
				case UNBREWING -> new PortableUnbrewingMenu(containerId, inventory);
				case UNSMITHING -> new UnsmithingMenu(containerId, inventory, access, PortableUncrafterItem::isHeld, true);
				// The unchanting menu is given no upgrades, via a supplier that always returns
				// NONE.
				case UNCHANTING -> new UnchantingMenu(
					containerId,
					inventory,
					access,
					PortableUncrafterItem::isHeld,
					() -> UnchantingMenu.UnchantingUpgrades.NONE,
					true
				);
				case STONE_UNCUTTING -> new StoneUnCutterMenu(containerId, inventory, access, PortableUncrafterItem::isHeld, true);
			};
		}
	}
}
