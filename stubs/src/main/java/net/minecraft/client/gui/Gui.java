// Stand-in for Minecraft's Gui, plain, for this mod's calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	public final Hud hud = new Hud();
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

	public void setScreen(Screen screen) {
		if (this.screen != null && this.screen != screen) this.screen.removed();
		if (screen == null && this.screen != null) minecraft.mouseHandler.grabMouse();
		this.screen = screen;
		if (screen != null) screen.init(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
	}

	public Screen screen() { return screen; }
}
