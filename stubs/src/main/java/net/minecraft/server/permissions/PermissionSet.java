// Stand-in for Minecraft's PermissionSet, plain, for this mod's calls.
package net.minecraft.server.permissions;

public interface PermissionSet {
	PermissionSet NO_PERMISSIONS = permission -> false;

	boolean hasPermission(Permission permission);
}
