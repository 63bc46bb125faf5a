// Stand-in for Minecraft's MouseButtonEvent, plain, for this mod's calls.
package net.minecraft.client.input;

/** At GUI coordinates; button 0 is the left button. */
public record MouseButtonEvent(double x, double y, int button) { }
