/*
 * Adds an experiments button to the options screen after vanilla init has built its widgets. It
 * finds the telemetry button by its displayed text and places the new button directly below it. If
 * no matching widget exists, nothing is added.
 */
package com.zaltetix.mixin.client;

import com.zaltetix.client.gui.OrangeExperimentButton;
import com.zaltetix.client.screen.ExperimentsScreen;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OptionsScreen.class)
public abstract class OptionsScreenMixin extends Screen {
    /**
     * Compared by resolved text because each widget holds its own Component instance.
     */
    private static final Component TELEMETRY =
            Component.translatable("options.telemetry");

    /**
     * Only present so the class can extend Screen, which gives access to children(),
     * addRenderableWidget, width and minecraft.
     */
    protected OptionsScreenMixin(Component title) {
        super(title);
    }

    // Places the experiments button just below the telemetry button.
    @Inject(method = "init", at = @At("TAIL"))
    private void uncraftingTools$addExperimentsButton(CallbackInfo callback) {
        // The first widget whose label matches wins.
        for (var child : children()) {
            if (child instanceof AbstractWidget widget && widget.getMessage().getString().equals(TELEMETRY.getString())) {
                // Width example: a 150-wide button at x 160 on a 400-wide screen gives min(200,
                // 230) = 200. At x 260 it gives min(200, 130) = 130, which keeps a 10-pixel right
                // margin.
                addRenderableWidget(new OrangeExperimentButton(
                        widget.getX(),
                        widget.getY() + widget.getHeight() + 4,
                        Math.min(widget.getWidth() + 50, width - widget.getX() - 10),
                        widget.getHeight(),
                        Component.translatable("experiments.uncrafting_tools.button"),
                        button -> minecraft.gui.setScreen(new ExperimentsScreen(this))));
                // Returning here adds the button only once, even if several widgets match.
                return;
            }
        }
    }
}
