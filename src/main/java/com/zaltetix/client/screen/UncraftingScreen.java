package com.zaltetix.client.screen;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.UncraftingMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Uncrafting screen on the vanilla crafting table's background: the menu puts the input where the
 * crafting result goes and the ingredients in the grid, so the arrow between them stays in place.
 */
public class UncraftingScreen extends AbstractContainerScreen<UncraftingMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");

    public UncraftingScreen(UncraftingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the cursor back after a tab switch reopened this screen.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.UNCRAFTING);
        // Clear of the grid, as on the crafting table.
        titleLabelX = 29;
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
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.UNCRAFTING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs get the click first, then the container.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.UNCRAFTING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || super.mouseClicked(event, doubleClick);
    }
}
