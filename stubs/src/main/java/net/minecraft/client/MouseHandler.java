// Stand-in for Minecraft's MouseHandler, plain, for this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

/** The mouse in window pixels: GLFW's cursor position when there is a window (so glfwSetCursorPos is seen), else the last move. */
public class MouseHandler {
	private final Minecraft minecraft;
	private final double[] x = new double[1], y = new double[1];

	public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

	public double xpos() { return cursor()[0]; }
	public double ypos() { return cursor()[1]; }

	private double[] cursor() {
		long window = minecraft.getWindow().handle();
		if (window != 0L) GLFW.glfwGetCursorPos(window, x, y);
		return new double[] {x[0], y[0]};
	}

	public void onMove(double x, double y) {
		this.x[0] = x;
		this.y[0] = y;
		if (minecraft.getWindow().handle() != 0L) GLFW.glfwSetCursorPos(minecraft.getWindow().handle(), x, y);
	}

	/** Back in the game with no screen, the host grabs the mouse, which puts the cursor at the window's centre. */
	public void grabMouse() { onMove(minecraft.getWindow().getScreenWidth() / 2.0, minecraft.getWindow().getScreenHeight() / 2.0); }

	public boolean onPress(int button) {
		Screen screen = minecraft.gui.screen();
		double scale = minecraft.getWindow().getGuiScale();
		return screen != null && screen.mouseClicked(new MouseButtonEvent(xpos() / scale, ypos() / scale, button), false);
	}

	public boolean onScroll(double scrollX, double scrollY) {
		Screen screen = minecraft.gui.screen();
		double scale = minecraft.getWindow().getGuiScale();
		return screen != null && screen.mouseScrolled(xpos() / scale, ypos() / scale, scrollX, scrollY);
	}
}
