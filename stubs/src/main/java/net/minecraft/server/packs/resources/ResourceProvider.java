// Stand-in for Minecraft's ResourceProvider, plain, for this mod's calls.
package net.minecraft.server.packs.resources;

import java.io.*;

import net.minecraft.resources.Identifier;

public interface ResourceProvider {
	InputStream open(Identifier location) throws IOException;

	/** The classpath's root/<namespace>/<path>, e.g. root "assets". */
	static ResourceProvider classpath(String root) {
		return location -> {
			String name = root + "/" + location.getNamespace() + "/" + location.getPath();
			InputStream stream = ResourceProvider.class.getClassLoader().getResourceAsStream(name);
			if (stream == null) throw new FileNotFoundException(name);
			return stream;
		};
	}
}
