// Stand-in for Minecraft's MutableComponent, plain, for this mod's calls.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	protected MutableComponent(ComponentContents contents) { this.contents = contents; }
	public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }
	public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
	public MutableComponent append(String text) { return append(Component.literal(text)); }
	public MutableComponent withStyle(ChatFormatting... formats) { style = style.applyFormats(formats); return this; }

	public MutableComponent copy() {
		MutableComponent copy = create(contents);
		copy.style = style;
		siblings.forEach(sibling -> copy.append(sibling.copy()));
		return copy;
	}

	public String getString() {
		StringBuilder out = new StringBuilder(contents.resolve());
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	public boolean equals(Object other) { return other instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings); }
	public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
	/**
	 * toString gives the plain text here, unlike Minecraft's, which prints the contents, style and
	 * siblings for debugging.
	 */
	public String toString() { return getString(); }
}
