// Stand-in for net.minecraft.server.packs.resources.CloseableResourceManager (Minecraft): plain, written for this mod's calls.
package net.minecraft.server.packs.resources;

public interface CloseableResourceManager extends ResourceManager, AutoCloseable {
	@Override void close();
}
