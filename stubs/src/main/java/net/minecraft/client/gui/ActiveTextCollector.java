// Stand-in for Minecraft's ActiveTextCollector, plain, for this mod's calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public record ActiveTextCollector(GuiGraphicsExtractor graphics, Font font, int color) {
	public void acceptCentered(Component message, int left, int top, int right, int bottom) {
		String text = font.substrByWidth(message, right - left).getString();
		graphics.text(font, text, (left + right - font.width(text)) / 2, (top + bottom - font.lineHeight) / 2 + 1, color, true);
	}
}
