// Stand-in for Fabric API's ServerTickEvents, plain, for this mod's calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public interface ServerTickEvents {
	Event<EndTick> END_SERVER_TICK = new Event<>(EndTick.class,
			listeners -> server -> { for (EndTick listener : listeners) { listener.onEndTick(server); } });

	interface EndTick { void onEndTick(MinecraftServer server); }
}
