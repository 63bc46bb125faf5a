// Stand-in for Minecraft's OptionsScreen, plain, for this mod's calls.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.*;

/** Two columns of buttons for the option pages, then Done; the pages are not stood in, so their buttons do nothing. */
public class OptionsScreen extends Screen {
	private static final String[] PAGES = {"options.skinCustomisation", "options.sounds", "options.video", "options.controls", "options.language",
			"options.chat", "options.resourcepack", "options.accessibility", "options.telemetry", "options.credits_and_attribution"};
	private final Screen lastScreen;

	public OptionsScreen(Screen lastScreen) {
		super(Component.translatable("options.title"));
		this.lastScreen = lastScreen;
	}

	@Override protected void init() {
		for (int i = 0; i < PAGES.length; i++) {
			addRenderableWidget(Button.builder(Component.translatable(PAGES[i]), button -> { }).bounds(width / 2 - 155 + i % 2 * 160, height / 6 + 24 + i / 2 * 24, 150, 20).build());
		}
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).bounds(width / 2 - 100, height / 6 + 168, 200, 20).build());
	}

	@Override public void onClose() { minecraft.gui.setScreen(lastScreen); }
}
