// Stand-in for Minecraft's Minecraft, plain, for this mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;

/** The client, playing single-player against an integrated server in the same JVM and thread. */
public class Minecraft {
	private static Minecraft instance;
	public final Gui gui = new Gui(this);
	public final Font font = new Font();
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final LevelRenderer levelRenderer = new LevelRenderer(this);
	public LocalPlayer player;
	public ClientLevel level;
	public MultiPlayerGameMode gameMode;
	private final Path gameDirectory;
	private final Window window = new Window(854, 480, 2);
	private final SoundManager soundManager = new SoundManager(ResourceProvider.classpath("assets"));
	private final ModelManager modelManager = new ModelManager();
	private ClientPacketListener connection;
	private MinecraftServer singleplayerServer;
	private boolean stopped;

	private Minecraft(Path gameDirectory) {
		instance = this;
		this.gameDirectory = gameDirectory;
	}

	public static Minecraft getInstance() { return instance; }

	/** Starts the game once per JVM as the real launch does: bootstrap, "main" entrypoints, the client, "client" entrypoints, models and renderers, then the integrated server with the player joined. */
	public static synchronized Minecraft boot(Path gameDirectory) {
		if (instance != null) return instance;
		System.setProperty("fabric.gameDir", gameDirectory.toAbsolutePath().toString());
		Bootstrap.bootStrap();
		FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
		Minecraft minecraft = new Minecraft(gameDirectory);
		FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
		minecraft.modelManager.bake();
		minecraft.levelRenderer.createRenderers();
		minecraft.connection = new ClientPacketListener(minecraft);
		minecraft.singleplayerServer = MinecraftServer.startSingleplayer(gameDirectory);
		minecraft.level = new ClientLevel(minecraft, minecraft.singleplayerServer.registryAccess());
		minecraft.player = new LocalPlayer(minecraft, minecraft.level);
		minecraft.level.addFreshEntity(minecraft.player);
		ServerPlayer serverPlayer = minecraft.singleplayerServer.getPlayerList().placeNewPlayer(minecraft.connection);
		minecraft.gameMode = new MultiPlayerGameMode(serverPlayer);
		minecraft.player.syncFrom(serverPlayer);
		return minecraft;
	}

	public void tickGame() {
		// Ticks the integrated server on the calling thread, so each call runs one server tick and
		// then one client tick. The real game runs the integrated server on its own thread.
		singleplayerServer.tickServer(() -> false);
		tick();
	}

	public void tick() {
		// Copies the server player's state straight into the client player, where the real client
		// learns it from packets.
		player.syncFrom(gameMode.serverPlayer());
		level.tick();
		if (gui.screen() != null) gui.screen().tick();
		soundManager.tick(false);
	}

	public GuiGraphicsExtractor renderScreen() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		int scale = window.getGuiScale();
		if (gui.screen() != null) gui.screen().extractRenderState(graphics, (int) (mouseHandler.xpos() / scale), (int) (mouseHandler.ypos() / scale), 1.0F);
		return graphics;
	}

	public boolean keyPress(int key) { return gui.screen() != null && gui.screen().keyPressed(new KeyEvent(key, 0, 0)); }

	public void stop() {
		if (stopped) return;
		stopped = true;
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
		gui.setScreen(null);
		soundManager.stop();
		singleplayerServer.halt(true);
		window.close();
	}

	public Window getWindow() { return window; }
	public SoundManager getSoundManager() { return soundManager; }
	public ModelManager getModelManager() { return modelManager; }
	public ClientPacketListener getConnection() { return connection; }
	public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
	public Path gameDirectory() { return gameDirectory; }
}
