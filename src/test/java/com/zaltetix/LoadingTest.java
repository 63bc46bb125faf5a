/*
 * Checks that booting the game through TestGame.client() registers the mod's content under its own
 * ids and that the experiment config file is written, read back and reset when it cannot be
 * parsed. Both tests share the one booted game. The config test saves the file's text first and
 * writes it back and reloads it in a finally block, so later tests see the flags as they were.
 */
package com.zaltetix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.item.ModItems;
import com.zaltetix.menu.ModMenus;
import com.zaltetix.sound.ModSounds;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsThroughItsEntrypointsWithMixinsApplied() {
        TestGame.client();
        // A vanilla furnace block entity is an instance of the mod's holder interface only if its
        // class was changed as the game loaded.
        assertInstanceOf(FurnaceUpgradeHolder.class, new FurnaceBlockEntity(BlockPos.ZERO, Blocks.FURNACE.defaultBlockState()));
        // assertSame checks identity, so each registry must return the very object the mod keeps
        // in its static field, not an equal copy.
        assertSame(ModItems.FURNACE_UPGRADE, BuiltInRegistries.ITEM.getValue(ZalteTixMod.id("furnace_upgrade")));
        assertSame(ModBlocks.UNCOOK_FURNACE, BuiltInRegistries.BLOCK.getValue(ZalteTixMod.id("uncook_furnace")));
        assertSame(ModBlockEntities.UNCHANTING_TABLE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(ZalteTixMod.id("unchanting_table")));
        assertSame(ModMenus.UNCRAFTING, BuiltInRegistries.MENU.getValue(ZalteTixMod.id("uncrafting")));
        assertSame(ModDataComponents.FURNACE_UPGRADE, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(ZalteTixMod.id("furnace_upgrade")));
        assertSame(ModSounds.UNBREW_FINISH, BuiltInRegistries.SOUND_EVENT.getValue(ZalteTixMod.id("block.unbrewing_stand.finish")));
    }

    @Test
    void configIsWrittenOnFirstStartReadBackAndResetWhenMalformed() throws Exception {
        TestGame.client();
        Path path = ExperimentConfig.path();
        String saved = Files.readString(path);
        PrintStream err = System.err;
        try {
            Files.delete(path);
            // With the file deleted, load writes a fresh default file, which the lines below
            // parse: five flags, each false.
            ExperimentConfig.load();
            var json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            assertEquals(5, json.size());
            // The flag's key is the assertion message, so a failure names the flag that was not
            // false.
            json.entrySet().forEach(flag -> assertFalse(flag.getValue().getAsBoolean(), flag.getKey()));

            // Only one flag is named: it reads as true while the absent flags fall back to false.
            Files.writeString(path, "{\"upgradeHolograms\": true}");
            ExperimentConfig.load();
            assertTrue(ExperimentConfig.upgradeHolograms());
            assertFalse(ExperimentConfig.stoneUnCutterDamage());

            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // Standard error is redirected to capture what load logs for the truncated JSON, and
            // restored right after that one call.
            System.setErr(new PrintStream(log, true));
            Files.writeString(path, "{\"upgradeHolograms\": tru");
            ExperimentConfig.load();
            System.setErr(err);
            // The flag set true by the previous file is false again, so unparsable text does not
            // keep the old values, and the captured log must hold a warning.
            assertFalse(ExperimentConfig.upgradeHolograms());
            assertTrue(log.toString().contains("WARN"), log.toString());
        } finally {
            // Runs even when an assertion fails, so standard error, the file and the loaded flags
            // are all back to their saved state.
            System.setErr(err);
            Files.writeString(path, saved);
            ExperimentConfig.load();
        }
    }
}
