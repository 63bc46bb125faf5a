// Stand-in for Minecraft's GuiEventListener, plain, for this mod's calls.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.*;

public interface GuiEventListener {
	default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
	default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
	default boolean keyPressed(KeyEvent event) { return false; }
	default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
