// Stand-in for net.minecraft.server.permissions.Permission (Minecraft): plain, written for this mod's calls.
package net.minecraft.server.permissions;

public record Permission(String name) {
}
