// Stand-in for Minecraft's Screen, plain, for this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	private final List<AbstractWidget> children = new ArrayList<>();

	protected Screen(Component title) { this.title = title; }

	public final void init(int width, int height) {
		minecraft = Minecraft.getInstance();
		font = minecraft.font;
		this.width = width;
		this.height = height;
		children.clear();
		init();
	}

	protected void init() { }
	public void tick() { }
	public void removed() { }

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractBackground(graphics, mouseX, mouseY, partialTick);
		for (AbstractWidget widget : List.copyOf(children)) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
	}

	@Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		return List.copyOf(children).stream().anyMatch(child -> child.mouseClicked(event, doubleClick));
	}

	@Override public boolean keyPressed(KeyEvent event) {
		if (event.isEscape()) onClose();
		// Every child is offered the key in turn; Minecraft's screen passes it only to the focused
		// child, and closes on Escape only when shouldCloseOnEsc allows.
		return event.isEscape() || List.copyOf(children).stream().anyMatch(child -> child.keyPressed(event));
	}

	public void onClose() { minecraft.gui.setScreen(null); }

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	public List<? extends GuiEventListener> children() { return children; }
}
