package com.zaltetix.client.screen;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.UncookFurnaceMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/**
 * Uncook furnace screen on the vanilla furnace's background and sprites: the flame shows while
 * uncooking and the arrow fills with the cycle's progress.
 */
public class UncookFurnaceScreen extends AbstractContainerScreen<UncookFurnaceMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/furnace.png");
    private static final Identifier LIT_SPRITE = Identifier.withDefaultNamespace("container/furnace/lit_progress");
    private static final Identifier ARROW_SPRITE = Identifier.withDefaultNamespace("container/furnace/burn_progress");
    private static final int FLAME_SIZE = 14;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 16;

    public UncookFurnaceScreen(UncookFurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the cursor back after a tab switch reopened this screen.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.UNCOOKING);
        // Centred, as on the furnace.
        titleLabelX = (imageWidth - font.width(title)) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        if (menu.isLit()) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, LIT_SPRITE, FLAME_SIZE, FLAME_SIZE, 0, 0, leftPos + 56, topPos + 36, FLAME_SIZE, FLAME_SIZE);
        }
        // Rounded up, so any started cycle shows at least one pixel of arrow.
        int arrow = Mth.ceil(menu.getUncookProgress() * ARROW_WIDTH);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW_SPRITE, ARROW_WIDTH, ARROW_HEIGHT, 0, 0, leftPos + 79, topPos + 34, arrow, ARROW_HEIGHT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The tabs go in a later stratum, on top of slots and items.
        graphics.nextStratum();
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.UNCOOKING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs get the click first, then the container.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.UNCOOKING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || super.mouseClicked(event, doubleClick);
    }
}
