// Stand-in for Minecraft's FormattedCharSequence, plain, for this mod's calls.
package net.minecraft.util;

import net.minecraft.network.chat.FormattedText;

/** The stand-in's left-to-right font needs only the plain string. */
@FunctionalInterface
public interface FormattedCharSequence {
	String asString();

	static FormattedCharSequence of(FormattedText text) { String plain = text.getString(); return () -> plain; }
}
