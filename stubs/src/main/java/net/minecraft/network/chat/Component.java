// Stand-in for Minecraft's Component, plain, for this mod's calls.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.*;

public interface Component extends FormattedText {
	MutableComponent copy();

	static MutableComponent empty() { return literal(""); }
	static MutableComponent literal(String text) { return MutableComponent.create(new PlainTextContents(text)); }
	static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, args)); }
}
