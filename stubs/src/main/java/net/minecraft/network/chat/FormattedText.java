// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft): plain, written for this mod's calls.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();
}
