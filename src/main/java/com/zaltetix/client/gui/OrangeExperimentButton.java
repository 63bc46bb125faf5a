/*
 * Draws a button with a custom orange look: a vertical gradient body, a black outer frame, an
 * inner border whose colour depends on whether the button is active, and a thin translucent white
 * strip while hovered or focused, with the default label drawn on top.
 */
package com.zaltetix.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class OrangeExperimentButton extends Button {
    public OrangeExperimentButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        boolean highlighted = isHoveredOrFocused();
        // Hover or keyboard focus lightens both gradient stops.
        int topColor = highlighted ? 0xFFFFB347 : 0xFFE58216;
        int bottomColor = highlighted ? 0xFFCC6500 : 0xFF9D4900;
        // The inner border follows active rather than hover, so a disabled button gets a greyer
        // frame.
        int borderColor = active ? 0xFF3B1B00 : 0xFF4A4036;
        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), topColor, bottomColor);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), 0xFF000000);
        // The inset outline sits one pixel inside the black frame, so the two frames never
        // overlap.
        graphics.outline(getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2, borderColor);
        if (highlighted) {
            // One-pixel-tall band two pixels inside the frame, white at half alpha (0x80).
            graphics.fill(getX() + 2, getY() + 2, getRight() - 2, getY() + 3, 0x80FFFFFF);
        }

        // The label is drawn last so it sits above the gradient and the highlight.
        extractDefaultLabel(graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE));
    }
}
