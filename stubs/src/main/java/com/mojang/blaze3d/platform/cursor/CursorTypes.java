// Stand-in for Minecraft's CursorTypes, plain, for this mod's calls.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
	public static final CursorType ARROW = new CursorType("arrow"), POINTING_HAND = new CursorType("pointing_hand");
}
