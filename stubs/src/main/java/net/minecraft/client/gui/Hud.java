// Stand-in for the in-game HUD of net.minecraft.client.gui (Minecraft), plain.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;

public class Hud {
	/**
	 * Grows without limit here; Minecraft's chat keeps only its newest 100 messages.
	 */
	private final List<Component> chat = new ArrayList<>();
	private Component overlayMessage, nowPlaying;

	public void setNowPlaying(Component nowPlaying) { this.nowPlaying = nowPlaying; }
	public Component getNowPlaying() { return nowPlaying; }
	public Component getOverlayMessage() { return overlayMessage; }
	public List<Component> getChat() { return chat; }

	public void addMessage(Component message, boolean overlay) {
		if (overlay) overlayMessage = message;
		else chat.add(message);
	}
}
