/*
 * Keeps a handful of boolean experiment switches in one static Values object and mirrors it to a
 * pretty-printed JSON file in the loader's config directory. load replaces the in-memory values
 * from that file. If the file is absent, load writes out the current values instead. If reading or
 * parsing fails, it falls back to all-false defaults. Each setter changes one flag and then
 * rewrites the whole file. Every method touching values is synchronized on the class, so flag
 * reads, flag writes and the file I/O in load and save do not interleave between threads.
 */
package com.zaltetix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltetix.ZalteTixMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ExperimentConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir()
			.resolve("uncrafting_tools_experiments.json");
	/**
	 * Replaced wholesale by load; keys absent from the JSON leave their flag at false.
	 */
	private static Values values = new Values();

	private ExperimentConfig() {
	}

	public static synchronized void load() {
		if (!Files.isRegularFile(PATH)) {
			save();
			return;
		}
		try (Reader reader = Files.newBufferedReader(PATH)) {
			final Values loaded = GSON.fromJson(reader, Values.class);
			// Gson yields null for an empty file, so an empty file gives all-false defaults
			// instead of a null values object.
			values = loaded == null ? new Values() : loaded;
		} catch (IOException | RuntimeException exception) {
			values = new Values();
			ZalteTixMod.LOGGER.warn("Could not read experiment settings from {}", PATH, exception);
		}
	}

	public static synchronized void save() {
		try {
			// Creates the config directory first so the first save on a fresh setup does not fail.
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(values, writer);
			}
		} catch (IOException exception) {
			ZalteTixMod.LOGGER.warn("Could not save experiment settings to {}", PATH, exception);
		}
	}

	public static synchronized boolean stoneUnCutterDamage() {
		return values.stoneUnCutterDamage;
	}

	public static synchronized void setStoneUnCutterDamage(boolean enabled) {
		values.stoneUnCutterDamage = enabled;
		save();
	}

	public static synchronized boolean upsideDownUnhoppers() {
		return values.upsideDownUnhoppers;
	}

	public static synchronized void setUpsideDownUnhoppers(boolean enabled) {
		values.upsideDownUnhoppers = enabled;
		save();
	}

	public static synchronized boolean automaticLogExport() {
		return values.automaticLogExport;
	}

	public static synchronized void setAutomaticLogExport(boolean enabled) {
		values.automaticLogExport = enabled;
		save();
	}

	public static synchronized boolean upgradeHolograms() {
		return values.upgradeHolograms;
	}

	public static synchronized void setUpgradeHolograms(boolean enabled) {
		values.upgradeHolograms = enabled;
		save();
	}

	public static synchronized boolean sulfurCubesPickUpUnchantingTable() {
		return values.sulfurCubesPickUpUnchantingTable;
	}

	public static synchronized void setSulfurCubesPickUpUnchantingTable(boolean enabled) {
		values.sulfurCubesPickUpUnchantingTable = enabled;
		save();
	}

	public static Path path() {
		return PATH;
	}

	private static final class Values {
		private boolean stoneUnCutterDamage;
		private boolean upsideDownUnhoppers;
		private boolean automaticLogExport;
		private boolean upgradeHolograms;
		private boolean sulfurCubesPickUpUnchantingTable;
	}
}
