// Stand-in for net.fabricmc.api.ClientModInitializer (Fabric Loader): plain, written for this mod's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
