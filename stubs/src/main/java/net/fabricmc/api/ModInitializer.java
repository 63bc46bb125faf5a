// Stand-in for net.fabricmc.api.ModInitializer (Fabric Loader): plain, written for this mod's calls.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
