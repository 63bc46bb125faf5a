/*
 * Copies the game's logs/latest.log into a timestamped file under the user's Documents folder and
 * reports whether the copy succeeded.
 */
package com.zaltetix.client;

import com.zaltetix.ZalteTixMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.loader.api.FabricLoader;

public final class TroubleshootingLogExporter {
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
    /**
     * Built once when the class loads, so every export in one game run writes, and with
     * REPLACE_EXISTING overwrites, the same file named after that load time.
     */
    private static final Path SESSION_OUTPUT = Path.of(
            System.getProperty("user.home"),
            "Documents",
            "Uncrafting Table Mod Troubleshooting"
    ).resolve("minecraft-log-" + FILE_TIME.format(LocalDateTime.now()) + ".txt");

    private TroubleshootingLogExporter() {
    }

    public static boolean exportNow() {
        Path source = FabricLoader.getInstance().getGameDir().resolve("logs").resolve("latest.log");
        // A missing source log is logged as a warning and returns false without creating the
        // folder.
        if (!Files.isRegularFile(source)) {
            ZalteTixMod.LOGGER.warn("Troubleshooting log export skipped: {} does not exist", source);
            return false;
        }

        try {
            // The target folder is created on demand, and any I/O error is logged and turned into
            // false rather than thrown.
            Files.createDirectories(SESSION_OUTPUT.getParent());
            Files.copy(source, SESSION_OUTPUT, StandardCopyOption.REPLACE_EXISTING);
            ZalteTixMod.LOGGER.info("Troubleshooting log exported to {}", SESSION_OUTPUT);
            return true;
        } catch (IOException exception) {
            ZalteTixMod.LOGGER.warn("Could not export the troubleshooting log to {}", SESSION_OUTPUT, exception);
            return false;
        }
    }
}
