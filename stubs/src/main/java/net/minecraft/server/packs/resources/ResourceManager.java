// Stand-in for Minecraft's ResourceManager, plain, for this mod's calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider { }
