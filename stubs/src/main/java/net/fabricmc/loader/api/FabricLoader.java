// Stand-in for Fabric Loader's FabricLoader, plain, for this mod's calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }
	Path getGameDir();
	Path getConfigDir();
}
