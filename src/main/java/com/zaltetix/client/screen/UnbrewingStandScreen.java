package com.zaltetix.client.screen;

import com.zaltetix.item.PortableUncrafterItem;
import com.zaltetix.menu.UnbrewingStandMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/**
 * Unbrewing stand screen on the vanilla brewing stand's background. The progress bar fills from
 * the bottom up, since the potion below gives its ingredient back to the slot above.
 */
public class UnbrewingStandScreen extends AbstractContainerScreen<UnbrewingStandMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/brewing_stand.png");
    private static final Identifier PROGRESS_SPRITE = Identifier.withDefaultNamespace("container/brewing_stand/brew_progress");
    private static final int PROGRESS_WIDTH = 9;
    private static final int PROGRESS_HEIGHT = 28;

    public UnbrewingStandScreen(UnbrewingStandMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the cursor back after a tab switch reopened this screen.
        PortableTabs.restoreCursor(PortableUncrafterItem.Mode.UNBREWING);
        // Centred, as on the brewing stand.
        titleLabelX = (imageWidth - font.width(title)) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        int filled = Mth.ceil(menu.getUnbrewProgress() * PROGRESS_HEIGHT);
        int skipped = PROGRESS_HEIGHT - filled;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PROGRESS_SPRITE, PROGRESS_WIDTH, PROGRESS_HEIGHT, 0, skipped, leftPos + 97, topPos + 16 + skipped, PROGRESS_WIDTH, filled);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The tabs go in a later stratum, on top of slots and items.
        graphics.nextStratum();
        PortableTabs.extract(graphics, font, menu, PortableUncrafterItem.Mode.UNBREWING, leftPos, topPos, imageWidth, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tabs get the click first, then the container.
        return PortableTabs.mouseClicked(menu, PortableUncrafterItem.Mode.UNBREWING, event.x(), event.y(), leftPos, topPos, imageWidth)
            || super.mouseClicked(event, doubleClick);
    }
}
