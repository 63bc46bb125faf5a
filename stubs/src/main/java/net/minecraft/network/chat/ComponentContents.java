// Stand-in for net.minecraft.network.chat.ComponentContents (Minecraft): plain, written for this mod's calls.
package net.minecraft.network.chat;

public interface ComponentContents {
	String resolve();
}
