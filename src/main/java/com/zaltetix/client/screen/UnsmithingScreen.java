package com.zaltetix.client.screen;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.UnsmithingMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Unsmithing screen on the vanilla smithing table's background: the menu puts the forged item in
 * the result spot and template, base and addition in their usual slots.
 */
public class UnsmithingScreen extends AbstractContainerScreen<UnsmithingMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/smithing.png");

    public UnsmithingScreen(UnsmithingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the cursor back after a tab switch reopened this screen.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.UNSMITHING);
        // Above the slot row, where the smithing table shows its title.
        titleLabelX = 44;
        titleLabelY = 15;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The tabs go in a later stratum, on top of slots and items.
        graphics.nextStratum();
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.UNSMITHING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs get the click first, then the container.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.UNSMITHING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || super.mouseClicked(event, doubleClick);
    }
}
