// Stand-in for Minecraft's CommonComponents, plain, for this mod's calls.
package net.minecraft.network.chat;

public final class CommonComponents {
	public static final Component SPACE = Component.literal(" ");
	public static final Component GUI_DONE = Component.translatable("gui.done");

	public static MutableComponent optionStatus(Component name, boolean on) {
		return Component.translatable("options.generic_value", name, Component.translatable(on ? "options.on" : "options.off"));
	}
}
