// Stand-in for net.minecraft.server.permissions.Permissions (Minecraft): plain, written for this mod's calls.
package net.minecraft.server.permissions;

public final class Permissions {
	public static final Permission COMMANDS_GAMEMASTER = new Permission("commands.gamemaster");
}
