/*
 * Lets the player pick a loot chest target and a count from 1 to 15, then sends a
 * GenerateLootChestPayload asking for that many chests. The choice is also kept in static fields,
 * so a later instance of the screen starts from the last target and count. The target row steps
 * through LootChestTestTarget with previous and next. The count row always changes the count
 * through selectCount, which clamps it. The generate button is active only while the player passes
 * the permission check, a connection exists, and the payload type can be sent.
 */
package com.zaltetix.client.screen;

import com.zaltetix.experiment.LootChestExperimentAccess;
import com.zaltetix.experiment.LootChestTestTarget;
import com.zaltetix.network.GenerateLootChestPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class LootChestTestScreen extends Screen {
    /**
     * Static and shared by every instance; these are the starting values before anything has been
     * chosen.
     */
    private static LootChestTestTarget lastTarget = LootChestTestTarget.STRONGHOLD_LIBRARY;
    private static int lastCount = 1;

    private final Screen parent;
    /**
     * Copied from the statics when the screen is built, so a new screen resumes the last choice.
     */
    private LootChestTestTarget target = lastTarget;
    private int count = lastCount;
    private Button targetButton;
    private Button countDownButton;
    private Button countButton;
    private Button countUpButton;
    private Button generateButton;

    public LootChestTestScreen(Screen parent) {
        super(Component.translatable("experiments.uncrafting_tools.loot_test.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        StringWidget title = new StringWidget(this.title.copy().withStyle(ChatFormatting.GOLD), font);
        title.setX((width - title.getWidth()) / 2);
        title.setY(24);
        addRenderableWidget(title);

        Component description = Component.translatable("experiments.uncrafting_tools.loot_test.description")
            .withStyle(ChatFormatting.GRAY);
        StringWidget descriptionWidget = new StringWidget(description, font);
        descriptionWidget.setX((width - descriptionWidget.getWidth()) / 2);
        descriptionWidget.setY(44);
        addRenderableWidget(descriptionWidget);

        int selectorWidth = Math.max(180, Math.min(360, width - 80));
        int selectorX = (width - selectorWidth) / 2;
        int selectorY = Math.max(72, height / 2 - 38);
        // Only "<" steps back; both the wide target button and ">" step forward.
        addRenderableWidget(Button.builder(Component.literal("<"), button -> select(target.previous()))
            .bounds(selectorX - 24, selectorY, 20, 20)
            .build());
        targetButton = addRenderableWidget(Button.builder(targetLabel(), button -> select(target.next()))
            .bounds(selectorX, selectorY, selectorWidth, 20)
            .tooltip(Tooltip.create(Component.translatable("experiments.uncrafting_tools.loot_test.selector.tooltip")))
            .build());
        addRenderableWidget(Button.builder(Component.literal(">"), button -> select(target.next()))
            .bounds(selectorX + selectorWidth + 4, selectorY, 20, 20)
            .build());

        // The count row sits 28 px below the selector row, leaving an 8 px gap between the 20 px
        // buttons.
        int countY = selectorY + 28;
        countDownButton = addRenderableWidget(Button.builder(Component.literal("-"), button -> selectCount(count - 1))
            .bounds(selectorX - 24, countY, 20, 20)
            .build());
        // Clicking the wide count button cycles upward and wraps from 15 back to 1, while "+"
        // stops at 15.
        countButton = addRenderableWidget(Button.builder(countLabel(), button -> selectCount(count == 15 ? 1 : count + 1))
            .bounds(selectorX, countY, selectorWidth, 20)
            .tooltip(Tooltip.create(Component.translatable("experiments.uncrafting_tools.loot_test.count.tooltip")))
            .build());
        countUpButton = addRenderableWidget(Button.builder(Component.literal("+"), button -> selectCount(count + 1))
            .bounds(selectorX + selectorWidth + 4, countY, 20, 20)
            .build());
        // Must run after all three count buttons exist, because updateCountButtons dereferences
        // them.
        updateCountButtons();

        generateButton = Button.builder(
                Component.translatable("experiments.uncrafting_tools.loot_test.generate"),
                button -> ClientPlayNetworking.send(new GenerateLootChestPayload(target.networkId(), count))
            )
            .bounds(width / 2 - 100, selectorY + 56, 200, 20)
            .tooltip(Tooltip.create(Component.translatable("experiments.uncrafting_tools.loot_test.generate.tooltip")))
            .build();
        // Evaluated before the button is added, so it never shows as enabled on the first frame
        // when sending is not possible.
        updateGenerateAvailability();
        addRenderableWidget(generateButton);
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
            .bounds(width / 2 - 100, height - 28, 200, 20)
            .build());
    }

    @Override
    public void tick() {
        super.tick();
        updateGenerateAvailability();
    }

    private void updateGenerateAvailability() {
        if (generateButton != null) {
            // All three conditions are rechecked every tick, so the button follows permission
            // changes and the connection state while the screen is open.
            generateButton.active = LootChestExperimentAccess.canGenerate(minecraft.player)
                && minecraft.getConnection() != null
                && ClientPlayNetworking.canSend(GenerateLootChestPayload.TYPE);
        }
    }

    private Component targetLabel() {
        return Component.translatable("experiments.uncrafting_tools.loot_test.selector", Component.translatable(target.translationKey()));
    }

    private Component countLabel() {
        return Component.translatable("experiments.uncrafting_tools.loot_test.count", count);
    }

    private void select(LootChestTestTarget target) {
        this.target = target;
        lastTarget = target;
        targetButton.setMessage(targetLabel());
    }

    private void selectCount(int count) {
        // Clamps to 1..15, so for example 15 + 1 = 16 becomes 15 and 1 - 1 = 0 becomes 1; the
        // label and arrow states are then refreshed.
        this.count = Math.max(1, Math.min(15, count));
        lastCount = this.count;
        countButton.setMessage(countLabel());
        updateCountButtons();
    }

    private void updateCountButtons() {
        // The arrows are disabled at the ends of the range, while the wide button keeps working by
        // wrapping.
        countDownButton.active = count > 1;
        countUpButton.active = count < 15;
    }

    @Override
    public void onClose() {
        // Nothing is saved on close; the selection lives on only in the static fields.
        minecraft.gui.setScreen(parent);
    }
}
