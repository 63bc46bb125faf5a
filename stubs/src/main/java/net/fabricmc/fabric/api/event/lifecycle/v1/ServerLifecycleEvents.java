// Stand-in for Fabric API's ServerLifecycleEvents, plain, for this mod's calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.CloseableResourceManager;

public interface ServerLifecycleEvents {
	Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(EndDataPackReload.class,
			listeners -> (server, resources, success) -> {
				for (EndDataPackReload listener : listeners) { listener.endDataPackReload(server, resources, success); }
			});
	Event<ServerStopped> SERVER_STOPPED = new Event<>(ServerStopped.class,
			listeners -> server -> { for (ServerStopped listener : listeners) { listener.onServerStopped(server); } });

	interface EndDataPackReload { void endDataPackReload(MinecraftServer server, CloseableResourceManager resourceManager, boolean success); }

	interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
