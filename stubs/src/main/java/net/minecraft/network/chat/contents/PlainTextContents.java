// Stand-in for Minecraft's PlainTextContents, plain, for this mod's calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record PlainTextContents(String text) implements ComponentContents {
	public String resolve() { return text; }
}
