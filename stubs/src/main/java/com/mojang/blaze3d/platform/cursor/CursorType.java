// Stand-in for Minecraft's CursorType, plain, for this mod's calls.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) { }
