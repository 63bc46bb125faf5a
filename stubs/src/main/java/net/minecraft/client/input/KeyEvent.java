// Stand-in for Minecraft's KeyEvent, plain, for this mod's calls.
package net.minecraft.client.input;

/** GLFW key codes (256 is Escape). */
public record KeyEvent(int key, int scancode, int modifiers) {
	public boolean isEscape() { return key == 256; }
}
