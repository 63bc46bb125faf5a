// Stand-in for Fabric Loader's FabricLoaderImpl, plain, for this mod's calls.
package net.fabricmc.loader.impl;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoaderImpl() {
		try {
			for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read fabric.mod.json", e);
		}
	}

	@Override public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath().normalize(); }

	@Override public Path getConfigDir() {
		try {
			return Files.createDirectories(getGameDir().resolve("config"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getMixinConfigs() {
		List<String> configs = new ArrayList<>();
		mods.stream().filter(mod -> mod.has("mixins")).forEach(mod -> mod.getAsJsonArray("mixins").forEach(entry -> configs.add(entry.getAsString())));
		return configs;
	}

	public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
		for (JsonObject mod : mods) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			for (JsonElement entry : entrypoints != null && entrypoints.has(key) ? entrypoints.getAsJsonArray(key) : new JsonArray()) {
				try {
					// Only a class name with a no-argument constructor works here, while Fabric's
					// default adapter also takes "Class::member" entries. The first failure here
					// stops the remaining entrypoints.
					invoker.accept(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not create entrypoint '" + key + "': " + entry, e);
				}
			}
		}
	}
}
