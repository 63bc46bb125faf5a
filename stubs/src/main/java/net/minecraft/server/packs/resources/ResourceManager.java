// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft): plain, written for this mod's calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider { }
