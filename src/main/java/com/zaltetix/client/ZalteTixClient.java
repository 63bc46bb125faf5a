/*
 * Client entry point that wires the mod's menus to their screens and attaches block entity
 * renderers when the client starts. It also hooks client shutdown to export the troubleshooting
 * log when the experiment config allows it.
 */
package com.zaltetix.client;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.client.render.ExperimentalBlockModels;
import com.zaltetix.client.renderer.UnchantingTableRenderer;
import com.zaltetix.client.renderer.UnhopperRenderer;
import com.zaltetix.client.renderer.UpgradeHologramRenderer;
import com.zaltetix.client.screen.StoneUnCutterScreen;
import com.zaltetix.client.screen.UnbrewingStandScreen;
import com.zaltetix.client.screen.UnchantingScreen;
import com.zaltetix.client.screen.UncookFurnaceScreen;
import com.zaltetix.client.screen.UncraftingScreen;
import com.zaltetix.client.screen.UnsmithingScreen;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.menu.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class ZalteTixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Experimental block models are registered first, before any screen or renderer.
        ExperimentalBlockModels.register();
        // Each menu type registered on the common side needs a screen factory here, or the client
        // cannot open that menu.
        MenuScreens.register(ModMenus.UNCRAFTING, UncraftingScreen::new);
        MenuScreens.register(ModMenus.UNCOOK_FURNACE, UncookFurnaceScreen::new);
        MenuScreens.register(ModMenus.UNBREWING_STAND, UnbrewingStandScreen::new);
        MenuScreens.register(ModMenus.UNSMITHING, UnsmithingScreen::new);
        MenuScreens.register(ModMenus.UNCHANTING, UnchantingScreen::new);
        MenuScreens.register(ModMenus.STONE_UN_CUTTER, StoneUnCutterScreen::new);
        BlockEntityRenderers.register(ModBlockEntities.UNCHANTING_TABLE, UnchantingTableRenderer::new);
        // The vanilla hopper, furnace, smoker, blast furnace and brewing stand block entity types
        // get renderers from this mod as well.
        BlockEntityRenderers.register(BlockEntityTypes.HOPPER, UnhopperRenderer::new);
        BlockEntityRenderers.register(BlockEntityTypes.FURNACE, UpgradeHologramRenderer::new);
        BlockEntityRenderers.register(BlockEntityTypes.SMOKER, UpgradeHologramRenderer::new);
        BlockEntityRenderers.register(BlockEntityTypes.BLAST_FURNACE, UpgradeHologramRenderer::new);
        BlockEntityRenderers.register(BlockEntityTypes.BREWING_STAND, UpgradeHologramRenderer::new);
        // The mod's own uncook furnace and unbrewing stand share the same hologram renderer as the
        // vanilla furnaces and brewing stand.
        BlockEntityRenderers.register(ModBlockEntities.UNCOOK_FURNACE, UpgradeHologramRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.UNBREWING_STAND, UpgradeHologramRenderer::new);
        // The config is read at shutdown time, not at startup. The export result is ignored here,
        // since exportNow already logs both success and failure.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            if (ExperimentConfig.automaticLogExport()) {
                TroubleshootingLogExporter.exportNow();
            }
        });
    }
}
