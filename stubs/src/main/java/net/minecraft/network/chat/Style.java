// Stand-in for Minecraft's Style, plain, for this mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The colour of a text part (RGB, null means inherited). */
public record Style(Integer color) {
	public static final Style EMPTY = new Style(null);

	public Style applyFormats(ChatFormatting... formats) { return formats.length == 0 ? this : new Style(formats[formats.length - 1].getColor()); }
}
