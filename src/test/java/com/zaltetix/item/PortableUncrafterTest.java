/*
 * Tests the portable uncrafter item in a running game. Using it opens the menu for the mode stored
 * on the stack on both the server and the client, and that menu stays open while either hand holds
 * the item and closes once it is gone. Portable uncook and unbrew menus finish full cycles and
 * hand their contents back on close, and a tab click on the screen switches the main-hand item's
 * mode. Every test shares one server player and client, and clear() resets them around each test.
 */
package com.zaltetix.item;

import static com.zaltetix.component.ModDataComponents.PORTABLE_MODE;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.menu.*;
import com.zaltetix.network.SwitchPortableModePayload;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

class PortableUncrafterTest {
	/**
	 * The player and client are shared game objects, so state left on them carries into the next
	 * test unless clear() removes it.
	 */
	private final ServerPlayer player = TestGame.player();
	private final Minecraft client = TestGame.client();

	/**
	 * Runs both before and after each test, so a menu left open or items left behind by one test
	 * cannot affect the next.
	 */
	@BeforeEach
	@AfterEach
	void clear() {
		player.closeContainer();
		player.getInventory().clearContent();
	}

	/**
	 * Puts a fresh portable uncrafter in the given hand with its mode component set to the value
	 * passed, null included, and returns that same stack so callers can move it between hands
	 * later.
	 */
	private ItemStack hold(InteractionHand hand, Integer mode) {
		ItemStack portable = new ItemStack(ModItems.PORTABLE_UNCRAFTER);
		portable.set(PORTABLE_MODE, mode);
		player.setItemInHand(hand, portable);
		return portable;
	}

	/**
	 * Uses the main-hand item through the server game mode, as a right-click would, and returns
	 * whatever menu the player has open afterwards.
	 */
	private AbstractContainerMenu use(int mode) {
		player.gameMode.useItem(player, player.level(), hold(MAIN_HAND, mode), MAIN_HAND);
		return player.containerMenu;
	}

	/**
	 * True if any inventory slot holds the item, in any count.
	 */
	private boolean has(Item item) {
		return player.getInventory().contains(stack -> stack.is(item));
	}

	@Test
	void usingTheItemOpensTheStoredModesMenuOnBothSides() {
		BlockPos pos = TestGame.site(new BlockPos(4000, 64, 0));
		var types = List.of(ModMenus.UNCRAFTING, ModMenus.UNCOOK_FURNACE, ModMenus.UNBREWING_STAND, ModMenus.UNSMITHING, ModMenus.UNCHANTING, ModMenus.STONE_UN_CUTTER);
		// Ids from -1 to 7 cover out-of-range modes: floorMod wraps -1 to 5 (stone un-cutter), 6
		// to 0 (uncrafting) and 7 to 1 (uncook furnace).
		for (int id = -1; id <= 7; id++) {
			assertEquals(types.get(Math.floorMod(id, 6)), use(id).getType());
			// The client's menu must match the server's type and report itself portable, which
			// shows the open reached both sides.
			assertTrue(client.player.containerMenu.getType() == player.containerMenu.getType() && ((PortableMenu) client.player.containerMenu).isPortable());
		}
		// With the mode component null, using the item on a block still opens the uncrafting menu,
		// the same menu as mode 0.
		ItemStack portable = hold(MAIN_HAND, null);
		player.gameMode.useItemOn(player, player.level(), portable, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		assertEquals(ModMenus.UNCRAFTING, player.containerMenu.getType());
		// Either hand keeps the menu open.
		player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
		player.setItemInHand(OFF_HAND, portable);
		// One tick lets the server re-check the open menu after the hand swap.
		TestGame.tick(1);
		assertEquals(ModMenus.UNCRAFTING, player.containerMenu.getType());
		player.getInventory().clearContent();
		TestGame.tick(1);
		// With the item gone from both hands, the server has fallen back to the inventory menu and
		// the client shows no screen.
		assertTrue(player.containerMenu == player.inventoryMenu && client.gui.screen() == null);
	}

	@Test
	void portableUncookAndUnbrewFinishACycleAndGiveBackOnClose() {
		// Mode 1 is the uncook furnace.
		AbstractContainerMenu menu = use(1);
		menu.getSlot(0).set(new ItemStack(Items.COOKED_BEEF));
		TestGame.tick(100);
		// Taking the input out resets the progress.
		ItemStack input = menu.getSlot(0).remove(1);
		TestGame.tick(1);
		// After the input goes back in, output appears only on the 200th tick, so the 100 ticks
		// run earlier were discarded.
		menu.getSlot(0).set(input);
		TestGame.tick(199);
		assertTrue(menu.getSlot(2).getItem().isEmpty());
		TestGame.tick(1);
		assertTrue(menu.getSlot(1).getItem().is(Items.COAL));
		player.closeContainer();
		// Closing returns the beef and the coal to the inventory, and no cooked beef is left.
		assertTrue(has(Items.BEEF) && has(Items.COAL) && !has(Items.COOKED_BEEF));

		// Mode 2 is the unbrewing stand; one 400-tick cycle turns swiftness back into awkward,
		// with sugar and blaze powder coming out.
		menu = use(2);
		menu.getSlot(0).set(PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS));
		TestGame.tick(400);
		assertEquals(Potions.AWKWARD, menu.getSlot(0).getItem().get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
		assertTrue(menu.getSlot(1).getItem().is(Items.SUGAR) && menu.getSlot(2).getItem().is(Items.BLAZE_POWDER));
		player.closeContainer();
		assertTrue(has(Items.POTION) && has(Items.SUGAR));
	}

	@Test
	void aTabClickSwitchesTheMainHandItemsModeAndPutsTheCursorBackOnce() {
		long window = client.getWindow().handle();
		// One-element arrays that glfwGetCursorPos fills with the cursor position.
		double[] x = new double[1], y = new double[1];
		// An off-hand portable with mode 0 shows that the switch changes only the main-hand item.
		ItemStack offhand = hold(OFF_HAND, 0);
		use(0);
		// The uncook tab (id 1) over the 176-wide GUI in the 427x240 GUI space, at GUI scale 2.
		client.mouseHandler.onMove(354, 50);
		client.mouseHandler.onPress(0);
		GLFW.glfwGetCursorPos(window, x, y);
		// Both sides now show the uncook furnace, the main-hand mode is 1, the off-hand mode is
		// still 0, and the cursor was put back at 354, 50.
		assertEquals(List.of(ModMenus.UNCOOK_FURNACE, ModMenus.UNCOOK_FURNACE, 1, 0, 354.0, 50.0), List.of(player.containerMenu.getType(),
				client.player.containerMenu.getType(), player.getMainHandItem().get(PORTABLE_MODE), offhand.get(PORTABLE_MODE), x[0], y[0]));
		use(1);
		GLFW.glfwGetCursorPos(window, x, y);
		// Opening the menu normally afterwards does not restore the cursor, so the restore happens
		// only once per tab click.
		assertNotEquals(354.0, x[0]);

		AbstractContainerMenu open = player.containerMenu;
		// Sending switch payloads directly, one with id 6 and one after the inventory is emptied,
		// leaves the same menu instance open both times.
		ClientPlayNetworking.send(new SwitchPortableModePayload(6));
		player.getInventory().clearContent();
		ClientPlayNetworking.send(new SwitchPortableModePayload(2));
		assertSame(open, player.containerMenu);
	}
}
