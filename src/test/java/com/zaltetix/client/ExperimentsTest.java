/*
 * Covers the experiments screen and the features it toggles, driving the real client by simulated
 * mouse clicks and key presses. Each test reads state from the shared client and server player
 * that TestGame supplies. The test methods change permissions, game mode, flight, the screen and
 * the static ExperimentConfig flags, and restore puts all of them back after every test so later
 * tests start from defaults. The areas covered are saving and log export, the loot-chest tester
 * and its server-side refusals, and hologram labels on upgraded blocks.
 */
package com.zaltetix.client;

import static net.minecraft.network.chat.Component.translatable;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.client.gui.OrangeExperimentButton;
import com.zaltetix.client.screen.ExperimentsScreen;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.experiment.LootChestTestTarget;
import com.zaltetix.item.ModItems;
import com.zaltetix.network.GenerateLootChestPayload;
import java.nio.file.*;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.*;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ExperimentsTest {
	/**
	 * Common prefix of the translation keys for this screen's buttons and messages.
	 */
	private static final String E = "experiments.uncrafting_tools.";
	private final net.minecraft.client.Minecraft client = TestGame.client();
	private final net.minecraft.server.level.ServerPlayer player = TestGame.player();

	@AfterEach
	void restore() {
		player.setPermissions(PermissionSet.NO_PERMISSIONS);
		player.setGameMode(GameType.SURVIVAL);
		player.getAbilities().flying = false;
		ExperimentConfig.setSulfurCubesPickUpUnchantingTable(false);
		ExperimentConfig.setAutomaticLogExport(false);
		ExperimentConfig.setUpgradeHolograms(false);
		ExperimentConfig.setUpsideDownUnhoppers(false);
		client.gui.setScreen(null);
	}

	private static String text(String key) {
		// Resolves a translation key to the text shown in the current language, so widgets are
		// found by label rather than by index.
		return translatable(key).getString();
	}

	private List<String> labels(Vec3 camera) {
		// Sorted label strings of the name tags the renderer yields for block entities from this
		// camera position. Sorting makes comparisons independent of render order.
		return client.levelRenderer.renderBlockEntities(camera, 0).nameTags().stream().map(tag -> tag.text().getString()).sorted().toList();
	}

	private AbstractWidget click(String key) {
		// Takes the first child of the open screen whose label starts with the key's text; every
		// child is cast to AbstractWidget. The mouse is moved to the widget's corner doubled into
		// window pixels plus 2, then the left button (0) is pressed there.
		AbstractWidget widget = client.gui.screen().children().stream().map(AbstractWidget.class::cast)
				.filter(w -> w.getMessage().getString().startsWith(text(key))).findFirst().orElseThrow();
		client.mouseHandler.onMove(widget.getX() * 2 + 2, widget.getY() * 2 + 2);
		client.mouseHandler.onPress(0);
		return widget;
	}

	@Test
	void optionsButtonOpensExperimentsWhoseTogglesSaveOnCloseAndExportTheLog(@TempDir Path home) throws Exception {
		client.gui.setScreen(new OptionsScreen(null));
		AbstractWidget telemetry = click("options.telemetry"), button = click(E + "button");
		// The experiments button must be an OrangeExperimentButton sitting 4 pixels below the
		// telemetry button.
		assertTrue(button instanceof OrangeExperimentButton && button.getY() == telemetry.getBottom() + 4);
		AbstractWidget toggle = click(E + "sulfur_cube_unchanting");
		assertTrue(ExperimentConfig.sulfurCubesPickUpUnchantingTable() && toggle.getMessage().getString().endsWith(text("options.on")));
		// The config file is deleted before Escape (key code 256) closes the screen. Finding it
		// rewritten with the toggle set to true proves closing saves the config.
		Files.delete(ExperimentConfig.path());
		client.keyPress(256);
		assertInstanceOf(OptionsScreen.class, client.gui.screen());
		assertTrue(Files.readString(ExperimentConfig.path()).contains("\"sulfurCubesPickUpUnchantingTable\": true"));

		// A fake latest.log in the game directory gives the export something to copy, and
		// user.home is pointed at the temp directory so the export lands there.
		Path log = FabricLoader.getInstance().getGameDir().resolve("logs/latest.log");
		Files.createDirectories(log.getParent());
		Files.writeString(log, "a log line");
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			client.gui.setScreen(new ExperimentsScreen(null));
			click(E + "automatic_log_export");
			Path copy = Files.list(home.resolve("Documents/Uncrafting Table Mod Troubleshooting")).findFirst().orElseThrow();
			assertEquals("a log line", Files.readString(copy));
			// The copy is deleted and the client-stopping event fired; the file reappearing shows
			// the export also runs on shutdown. The finally block restores user.home for the rest
			// of the JVM.
			Files.delete(copy);
			ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
			assertTrue(Files.exists(copy));
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	void lootTesterPlacesChestsForAnOpInCreativeFlightOnly() {
		TestGame.site(new BlockPos(4100, 64, 100));
		// With yaw 0 the player faces +z, so front is two blocks ahead.
		player.setYRot(0);
		BlockPos front = player.blockPosition().offset(0, 0, 2);
		client.gui.setScreen(new ExperimentsScreen(null));
		// In survival without permissions the loot test button is inactive.
		assertFalse(click(E + "loot_test").active);
		player.setGameMode(GameType.CREATIVE);
		player.getAbilities().flying = true;
		player.setPermissions(permission -> true);
		// A tick lets the new mode, flight and permissions take effect before the clicks.
		TestGame.tick(1);
		// Pressing "+" twice raises the count to 3.
		for (String key : List.of(E + "loot_test", "+", "+", E + "loot_test.generate")) click(key);
		for (BlockPos pos : List.of(front, front.offset(2, 0, 0), front.offset(-2, 0, 0), front.offset(4, 0, 0))) {
			var chest = TestGame.level().getBlockEntity(pos);
			// Chests appear at front, 2 to its right and 2 to its left with the stronghold library
			// loot table, but none at +4; each spot is cleared afterwards.
			assertEquals(pos.getX() < front.getX() + 4, chest instanceof ChestBlockEntity c && c.getLootTable() == LootChestTestTarget.STRONGHOLD_LIBRARY.lootTable());
			TestGame.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		}
		// Bad target or count, no permission or no flight: nothing is placed.
		ClientPlayNetworking.send(new GenerateLootChestPayload(99, 1));
		ClientPlayNetworking.send(new GenerateLootChestPayload(0, 16));
		player.setPermissions(PermissionSet.NO_PERMISSIONS);
		ClientPlayNetworking.send(new GenerateLootChestPayload(0, 1));
		// The last chat line must be the no-permission message, and after flight is turned off,
		// the creative-flight message.
		assertEquals(translatable(E + "loot_test.no_permission"), client.gui.hud.getChat().getLast());
		player.setPermissions(permission -> true);
		player.getAbilities().flying = false;
		ClientPlayNetworking.send(new GenerateLootChestPayload(0, 1));
		assertEquals(translatable(E + "loot_test.requires_creative_flight"), client.gui.hud.getChat().getLast());
		assertTrue(TestGame.level().getBlockState(front).isAir());
	}

	@Test
	void upgradedFurnacesAndHoppersShowHologramsNearbyWhenOn() {
		BlockPos furnace = TestGame.site(new BlockPos(4110, 64, 100)), hopper = furnace.offset(0, 0, -1);
		TestGame.level().setBlock(furnace, Blocks.FURNACE.defaultBlockState(), 3);
		TestGame.level().setBlock(hopper, Blocks.HOPPER.defaultBlockState(), 3);
		for (BlockPos pos : List.of(furnace, hopper)) {
			ItemStack upgrade = new ItemStack(pos == furnace ? ModItems.FURNACE_UPGRADE : ModItems.UNHOPPER_UPGRADE);
			// Applies each upgrade as a right-click on the top face of its block, through the
			// server game mode.
			player.gameMode.useItemOn(player, player.level(), upgrade, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		}
		TestGame.tick(1);
		Object hopperModel = client.levelRenderer.geometryAt(hopper);
		// 20 blocks along +z from the furnace, close enough for labels when holograms are on; 5
		// blocks further none show.
		Vec3 near = Vec3.atCenterOf(furnace).add(0, 0, 20);
		assertEquals(List.of(), labels(near));
		client.gui.setScreen(new ExperimentsScreen(null));
		click(E + "upgrade_holograms");
		// The upside-down toggle rebuilds the chunks, so the hopper's model is chosen again.
		click(E + "upside_down_unhoppers");
		// Holds the model object taken before the toggles, so inequality shows the hopper was
		// remeshed.
		assertNotEquals(hopperModel, client.levelRenderer.geometryAt(hopper));
		assertEquals(List.of(text("hologram.uncrafting_tools.furnace"), text("hologram.uncrafting_tools.unhopper")), labels(near));
		assertEquals(List.of(), labels(near.add(0, 0, 5)));
	}
}
