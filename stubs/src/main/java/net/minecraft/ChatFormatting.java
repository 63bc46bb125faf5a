// Stand-in for Minecraft's ChatFormatting, plain, for this mod's calls.
package net.minecraft;

public enum ChatFormatting {
	GOLD(0xFFAA00), GRAY(0xAAAAAA), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF);

	private final int color;

	ChatFormatting(int color) { this.color = color; }
	public Integer getColor() { return color; }
}
