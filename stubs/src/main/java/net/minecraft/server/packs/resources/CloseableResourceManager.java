// Stand-in for Minecraft's CloseableResourceManager, plain, for this mod's calls.
package net.minecraft.server.packs.resources;

public interface CloseableResourceManager extends ResourceManager, AutoCloseable {
	@Override void close();
}
