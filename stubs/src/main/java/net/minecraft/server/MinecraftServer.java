// Stand-in for Minecraft's MinecraftServer, plain, for this mod's calls.
package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.registry.FuelValueEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.FuelValues;

public class MinecraftServer {
	private static final int BASE_SMELT_TIME = 200;
	private final RegistryAccess.Frozen registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
	private final PlayerList playerList = new PlayerList(this);
	private RecipeManager recipeManager = new RecipeManager();
	private final PotionBrewing potionBrewing = PotionBrewing.bootstrap();
	private final FuelValues fuelValues;
	private ReloadableServerRegistries.Holder reloadableRegistries;
	private final ServerLevel overworld;
	private boolean running = true;

	public MinecraftServer() {
		FuelValues.Builder fuels = FuelValues.vanillaBuilder(BASE_SMELT_TIME);
		FuelValueEvents.BUILD.invoker().build(fuels, () -> BASE_SMELT_TIME);
		this.fuelValues = fuels.build();
		this.reloadableRegistries = ReloadableServerRegistries.reload(registryAccess);
		this.overworld = new ServerLevel(this);
	}

	public static MinecraftServer startSingleplayer(Path gameDirectory) { return new MinecraftServer(); }
	public RegistryAccess.Frozen registryAccess() { return registryAccess; }
	public RecipeManager getRecipeManager() { return recipeManager; }
	public PotionBrewing potionBrewing() { return potionBrewing; }
	public FuelValues fuelValues() { return fuelValues; }
	public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
	public PlayerList getPlayerList() { return playerList; }
	public ServerLevel overworld() { return overworld; }

	public void tickServer(BooleanSupplier hasTimeLeft) {
		overworld.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/**
	 * Runs the task at once on the calling thread. Minecraft's server queues it for the server
	 * thread when it is called from another thread.
	 */
	public void execute(Runnable task) { task.run(); }

	public void reloadResources() {
		this.recipeManager = new RecipeManager();
		this.reloadableRegistries = ReloadableServerRegistries.reload(registryAccess);
		ResourceProvider data = ResourceProvider.classpath("data");
		try (CloseableResourceManager resources = new CloseableResourceManager() {
			@Override public InputStream open(Identifier location) throws IOException { return data.open(location); }
			@Override public void close() {}
		}) { ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, resources, true); }
	}

	/**
	 * Shutdown happens right here on the caller's thread: players are removed and SERVER_STOPPED
	 * fires. Minecraft's halt only ends the run loop, and the shutdown then follows on the server
	 * thread.
	 */
	public void halt(boolean waitForShutdown) {
		if (!running) return;
		running = false;
		for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
	}
}
