// Stand-in for Minecraft's FormattedText, plain, for this mod's calls.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();
}
