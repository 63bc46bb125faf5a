// Stand-in for Minecraft's Identifier, plain, for this mod's calls.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record Identifier(String namespace, String path) {
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(id -> {
		try {
			return DataResult.success(parse(id));
		} catch (IllegalArgumentException e) { return DataResult.error(e::getMessage); }
	}, Identifier::toString);

	public Identifier {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
	public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

	/**
	 * A leading colon leaves an empty namespace, which throws here. Minecraft's parse gives the
	 * default namespace instead.
	 */
	public static Identifier parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
	}

	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	public Identifier withPath(String newPath) { return new Identifier(namespace, newPath); }
	public Identifier withPrefix(String prefix) { return withPath(prefix + path); }
	/** e.g. "block" + minecraft:stone gives block.minecraft.stone. */
	public String toLanguageKey(String prefix) { return prefix + "." + namespace + "." + path.replace('/', '.'); }
	public String toString() { return namespace + ":" + path; }
}
