// Stand-in for Minecraft's Font, plain, for this mod's calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

/** A fixed-width font: every character is 6 GUI pixels wide and lines are 9 high. */
public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;

	public int width(String text) { return text.length() * CHAR_WIDTH; }
	public int width(FormattedText text) { return width(text.getString()); }

	public FormattedText substrByWidth(FormattedText text, int maxWidth) {
		String plain = text.getString();
		int fits = Math.max(0, maxWidth / CHAR_WIDTH);
		return fits >= plain.length() ? text : Component.literal(plain.substring(0, fits));
	}
}
