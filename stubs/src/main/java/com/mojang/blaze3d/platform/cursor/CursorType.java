// Stand-in for com.mojang.blaze3d.platform.cursor.CursorType (Minecraft): plain, written for this mod's calls.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) { }
