// Stand-in for net.minecraft.server.permissions.PermissionSet (Minecraft): plain, written for this mod's calls.
package net.minecraft.server.permissions;

public interface PermissionSet {
	PermissionSet NO_PERMISSIONS = permission -> false;

	boolean hasPermission(Permission permission);
}
