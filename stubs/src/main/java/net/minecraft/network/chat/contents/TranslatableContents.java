// Stand-in for Minecraft's TranslatableContents, plain, for this mod's calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;

/** A lang key with arguments, resolved through the current Language when shown. */
public record TranslatableContents(String key, Object[] args) implements ComponentContents {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

	/** Fills %s, %d and %1$s from the arguments; a missing argument stays empty. */
	public String resolve() {
		Matcher matcher = FORMAT.matcher(Language.getInstance().getOrDefault(key));
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (matcher.find()) {
			String text = "%";
			if (!matcher.group(2).equals("%")) {
				int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
				Object arg = index >= 0 && index < args.length ? args[index] : "";
				text = arg instanceof FormattedText t ? t.getString() : String.valueOf(arg);
			}
			matcher.appendReplacement(out, Matcher.quoteReplacement(text));
		}
		return matcher.appendTail(out).toString();
	}

	public boolean equals(Object other) { return other instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
	public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
