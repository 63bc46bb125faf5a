// Stand-in for Minecraft's Window, plain, for this mod's calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

import org.slf4j.LoggerFactory;

/** The game window through real GLFW, with no graphics context. It is shown, not hidden, because X11 cannot move the cursor over an unmapped window (e.g. under Xvfb). Without a display, handle() is 0. */
public final class Window implements AutoCloseable {
	private final long handle;
	private final int width, height, guiScale;

	public Window(int width, int height, int guiScale) {
		this.width = width;
		this.height = height;
		this.guiScale = guiScale;
		long window = 0L;
		try {
			if (GLFW.glfwInit()) {
				GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
				window = GLFW.glfwCreateWindow(width, height, "Minecraft", 0L, 0L);
			}
		} catch (Throwable failure) {
			LoggerFactory.getLogger("Window").warn("GLFW is unavailable", failure);
		}
		if (window == 0L) LoggerFactory.getLogger("Window").warn("Running without a window");
		handle = window;
	}

	public long handle() { return handle; }
	public int getScreenWidth() { return width; }
	public int getScreenHeight() { return height; }
	public int getGuiScale() { return guiScale; }
	public int getGuiScaledWidth() { return width / guiScale; }
	public int getGuiScaledHeight() { return height / guiScale; }
	@Override public void close() { if (handle != 0L) GLFW.glfwDestroyWindow(handle); }
}
