// Stand-in for Minecraft's AbstractWidget, plain, for this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
	private int x, y;
	protected int width, height;
	protected Component message;
	public boolean active = true, visible = true;
	protected boolean isHovered;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public final void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		if (!visible) return;
		isHovered = isMouseOver(mouseX, mouseY);
		extractWidgetRenderState(graphics, mouseX, mouseY, delta);
		if (isHovered && tooltip != null) graphics.setTooltipForNextFrame(null, tooltip.message(), mouseX, mouseY);
	}

	protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);

	protected void extractDefaultLabel(ActiveTextCollector output) { output.acceptCentered(message, x, y, getRight(), getBottom()); }

	@Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Unlike Minecraft's widget, which plays the button click sound before calling onClick,
		// this stub plays no sound.
		if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
		onClick(event, doubleClick);
		return true;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick) { }

	/**
	 * Ignores active, so an inactive widget still counts as under the mouse; Minecraft's check
	 * also needs the widget to be active.
	 */
	@Override public boolean isMouseOver(double mouseX, double mouseY) { return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
	public boolean isActive() { return visible && active; }
	public boolean isHoveredOrFocused() { return isHovered; }
	public int getX() { return x; }
	public int getY() { return y; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getRight() { return x + width; }
	public int getBottom() { return y + height; }
	public Component getMessage() { return message; }
	public void setMessage(Component message) { this.message = message; }
	public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
}
