// Stand-in for Fabric Loader's ClientModInitializer, plain, for this mod's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
