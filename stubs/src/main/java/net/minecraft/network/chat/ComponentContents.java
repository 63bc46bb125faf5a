// Stand-in for Minecraft's ComponentContents, plain, for this mod's calls.
package net.minecraft.network.chat;

public interface ComponentContents {
	String resolve();
}
