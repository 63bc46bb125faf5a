// Stand-in for Minecraft's StringWidget, plain, for this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
	private final Font font;

	public StringWidget(Component message, Font font) {
		super(0, 0, font.width(message), font.lineHeight, message);
		this.font = font;
		active = false;
	}

	@Override protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		graphics.text(font, message, getX(), getY(), 0xFFFFFFFF, true);
	}
}
