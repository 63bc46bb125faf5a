// Stand-in for Minecraft's Language, plain, for this mod's calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** English texts from every assets/<namespace>/lang/en_us.json on the classpath. */
public class Language {
	private static Language instance;
	private final Map<String, String> texts = new HashMap<>();

	/**
	 * Loads once and keeps the texts; the game's default language reads only the vanilla English
	 * file, and the client replaces it when a language is chosen.
	 */
	public static Language getInstance() { if (instance == null) instance = new Language().load(); return instance; }
	public String getOrDefault(String key) { return texts.getOrDefault(key, key); }
	public FormattedCharSequence getVisualOrder(FormattedText text) { return FormattedCharSequence.of(text); }

	/** Namespaces are the folders under assets/ in every classpath directory and jar. */
	private Language load() {
		ClassLoader loader = Language.class.getClassLoader();
		Set<String> namespaces = new TreeSet<>();
		try {
			for (URL root : Collections.list(loader.getResources("assets"))) {
				if (root.getProtocol().equals("file")) {
					try (Stream<Path> children = Files.list(Path.of(root.toURI()))) {
						children.forEach(dir -> namespaces.add(dir.getFileName().toString()));
					}
				} else if (root.openConnection() instanceof JarURLConnection jar) {
					jar.getJarFile().stream().map(entry -> entry.getName().split("/"))
							.filter(parts -> parts.length > 2 && parts[0].equals("assets")).forEach(parts -> namespaces.add(parts[1]));
				}
			}
			for (String namespace : namespaces) {
				for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
					try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
						JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
					}
				}
			}
		} catch (Exception e) { System.err.println("Could not read lang files: " + e); }
		return this;
	}
}
