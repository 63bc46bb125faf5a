// Stand-in for Minecraft's Permission, plain, for this mod's calls.
package net.minecraft.server.permissions;

public record Permission(String name) {
}
