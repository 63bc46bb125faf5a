// Stand-in for Fabric API's ClientLifecycleEvents, plain, for this mod's calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public interface ClientLifecycleEvents {
	Event<ClientStopping> CLIENT_STOPPING = new Event<>(ClientStopping.class,
			listeners -> client -> { for (ClientStopping listener : listeners) { listener.onClientStopping(client); } });

	interface ClientStopping { void onClientStopping(Minecraft client); }
}
