/*
 * Settings screen for the experiment toggles in ExperimentConfig, plus a button that opens the
 * loot chest test screen. init lays out a title, a warning, five toggle rows and the loot test
 * button in a centered column. Each toggle reads its value through a getter, flips it through a
 * setter, and then runs a follow-up action. The loot test button's active flag is refreshed in
 * init and on every tick from the player's permission check. ExperimentConfig.save is called only
 * from onClose.
 */
package com.zaltetix.client.screen;

import com.zaltetix.client.TroubleshootingLogExporter;
import com.zaltetix.client.render.ClientVisualRefresh;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.experiment.LootChestExperimentAccess;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class ExperimentsScreen extends Screen {
    private static final Component TITLE = Component.translatable("experiments.uncrafting_tools.title")
        .withStyle(ChatFormatting.GOLD);

    private final Screen parent;
    /**
     * Assigned in init, so it is null before the first init, which the null check in
     * updateLootTesterAvailability covers.
     */
    private Button lootTestButton;

    public ExperimentsScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void init() {
        StringWidget titleWidget = new StringWidget(TITLE, font);
        titleWidget.setX((width - titleWidget.getWidth()) / 2);
        titleWidget.setY(18);
        addRenderableWidget(titleWidget);

        Component warning = Component.translatable("experiments.uncrafting_tools.warning")
            .withStyle(ChatFormatting.GRAY);
        StringWidget warningWidget = new StringWidget(warning, font);
        warningWidget.setX((width - warningWidget.getWidth()) / 2);
        warningWidget.setY(34);
        addRenderableWidget(warningWidget);

        // Width is the screen width minus a 40 px margin, clamped to 150..360; for example 640
        // gives 360, 300 gives 260, and anything under 190 gives 150.
        int buttonWidth = Math.max(150, Math.min(360, width - 40));
        int x = (width - buttonWidth) / 2;
        // Screens under 300 px tall use tighter rows and a fixed top of 48; taller screens roughly
        // center the block, for example height 480 gives (480 - 140) / 2 - 4 = 166.
        int rowSpacing = height < 300 ? 20 : 24;
        int y = height < 300 ? 48 : Math.max(54, (height - 140) / 2 - 4);

        // This toggle and the later empty ones need no follow-up, because their values are read
        // wherever they are used.
        addToggle(
            x,
            y,
            buttonWidth,
            "experiments.uncrafting_tools.stone_un_cutter_damage",
            "experiments.uncrafting_tools.stone_un_cutter_damage.tooltip",
            ExperimentConfig::stoneUnCutterDamage,
            ExperimentConfig::setStoneUnCutterDamage,
            () -> {
            }
        );

        // invalidateWorld runs after the change so blocks already drawn pick up the other carrier
        // model.
        addToggle(
            x,
            y + rowSpacing,
            buttonWidth,
            "experiments.uncrafting_tools.upside_down_unhoppers",
            "experiments.uncrafting_tools.upside_down_unhoppers.tooltip",
            ExperimentConfig::upsideDownUnhoppers,
            ExperimentConfig::setUpsideDownUnhoppers,
            ClientVisualRefresh::invalidateWorld
        );

        addToggle(
            x,
            y + rowSpacing * 2,
            buttonWidth,
            "experiments.uncrafting_tools.automatic_log_export",
            "experiments.uncrafting_tools.automatic_log_export.tooltip",
            ExperimentConfig::automaticLogExport,
            ExperimentConfig::setAutomaticLogExport,
            () -> {
                // Exports at once only when the toggle was just turned on; turning it off does
                // nothing more.
                if (ExperimentConfig.automaticLogExport()) {
                    TroubleshootingLogExporter.exportNow();
                }
            }
        );

        addToggle(
            x,
            y + rowSpacing * 3,
            buttonWidth,
            "experiments.uncrafting_tools.upgrade_holograms",
            "experiments.uncrafting_tools.upgrade_holograms.tooltip",
            ExperimentConfig::upgradeHolograms,
            ExperimentConfig::setUpgradeHolograms,
            () -> {
            }
        );

        addToggle(
            x,
            y + rowSpacing * 4,
            buttonWidth,
            "experiments.uncrafting_tools.sulfur_cube_unchanting",
            "experiments.uncrafting_tools.sulfur_cube_unchanting.tooltip",
            ExperimentConfig::sulfurCubesPickUpUnchantingTable,
            ExperimentConfig::setSulfurCubesPickUpUnchantingTable,
            () -> {
            }
        );

        lootTestButton = addRenderableWidget(Button.builder(
                Component.translatable("experiments.uncrafting_tools.loot_test"),
                button -> minecraft.gui.setScreen(new LootChestTestScreen(this))
            )
            .bounds(x, y + rowSpacing * 5, buttonWidth, 20)
            .tooltip(Tooltip.create(Component.translatable("experiments.uncrafting_tools.loot_test.tooltip")))
            .build());
        // Called after the button is assigned so the first frame already shows the right enabled
        // state.
        updateLootTesterAvailability();

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
            .bounds(width / 2 - 100, height - 28, 200, 20)
            .build());
    }

    @Override
    public void tick() {
        super.tick();
        updateLootTesterAvailability();
    }

    private void updateLootTesterAvailability() {
        if (lootTestButton != null) {
            lootTestButton.active = LootChestExperimentAccess.canGenerate(minecraft.player);
        }
    }

    private void addToggle(
        int x,
        int y,
        int width,
        String labelKey,
        String tooltipKey,
        BooleanSupplier getter,
        Consumer<Boolean> setter,
        Runnable onChanged
    ) {
        Component label = Component.translatable(labelKey);
        // The new value comes from the getter and not from the button text, so a click still flips
        // the real config value even if it changed elsewhere; the text is rebuilt before the
        // follow-up runs.
        Button button = Button.builder(CommonComponents.optionStatus(label, getter.getAsBoolean()), pressed -> {
                boolean enabled = !getter.getAsBoolean();
                setter.accept(enabled);
                pressed.setMessage(CommonComponents.optionStatus(label, enabled));
                onChanged.run();
            })
            .bounds(x, y, width, 20)
            .tooltip(Tooltip.create(Component.translatable(tooltipKey)))
            .build();
        addRenderableWidget(button);
    }

    @Override
    public void onClose() {
        // Saving here covers every toggle changed on this screen in one write, before control goes
        // back to the parent.
        ExperimentConfig.save();
        minecraft.gui.setScreen(parent);
    }
}
