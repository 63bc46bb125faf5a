// Stand-in for Fabric Loader's ModInitializer, plain, for this mod's calls.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
