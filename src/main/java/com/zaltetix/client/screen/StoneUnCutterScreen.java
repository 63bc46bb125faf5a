package com.zaltetix.client.screen;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.StoneUnCutterMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stone un-cutter screen: the piece goes in on the left, the block it was cut from comes out on the
 * right, after the arrow at 132,29. A stonecutter's layout has a recipe list instead, so this one
 * has its own background.
 */
public class StoneUnCutterScreen extends AbstractContainerScreen<StoneUnCutterMenu> {
    private static final Identifier TEXTURE = ZalteTixMod.id("textures/gui/container/stone_un_cutter.png");

    public StoneUnCutterScreen(StoneUnCutterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the cursor back after a tab switch reopened this screen.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.STONE_UNCUTTING);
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
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.STONE_UNCUTTING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs get the click first, then the container.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.STONE_UNCUTTING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || super.mouseClicked(event, doubleClick);
    }
}
