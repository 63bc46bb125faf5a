/*
 * Entry point that runs the mod's one-time setup when the game loads it. It loads the experiment
 * config first, then initializes the other registries and features in a fixed order. It also hooks
 * server lifecycle events so ReverseRecipes caches are cleared after every data pack reload and
 * when the server stops. The id helper scopes a path to the mod's own namespace.
 */
package com.zaltetix;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.experiment.ExperimentalFuels;
import com.zaltetix.experiment.SulfurCubeUnchanting;
import com.zaltetix.item.ModItems;
import com.zaltetix.loot.UpgraderLoot;
import com.zaltetix.menu.ModMenus;
import com.zaltetix.network.ExperimentNetworking;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.sound.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZalteTixMod implements ModInitializer {
    public static final String MOD_ID = "uncrafting_tools";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ExperimentConfig.load();
        ModDataComponents.initialize();
        ModItems.initialize();
        ModBlocks.initialize();
        ExperimentalFuels.initialize();
        SulfurCubeUnchanting.initialize();
        ModBlockEntities.initialize();
        ModMenus.initialize();
        ModSounds.initialize();
        UpgraderLoot.initialize();
        ExperimentNetworking.initialize();
        // The success flag is ignored, so the caches are cleared even after a failed reload.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> ReverseRecipes.clearCaches());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ReverseRecipes.clearCaches());
        LOGGER.info("Uncrafting tools loaded");
    }

    /**
     * For example, id("uncook_furnace") gives uncrafting_tools:uncook_furnace.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
