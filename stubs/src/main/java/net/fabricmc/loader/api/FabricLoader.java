// Stand-in for net.fabricmc.loader.api.FabricLoader (Fabric Loader): plain, written for this mod's calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }
	Path getGameDir();
	Path getConfigDir();
}
