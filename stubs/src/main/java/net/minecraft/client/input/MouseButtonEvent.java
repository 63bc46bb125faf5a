// Stand-in for net.minecraft.client.input.MouseButtonEvent (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.input;

/** At GUI coordinates; button 0 is the left button. */
public record MouseButtonEvent(double x, double y, int button) { }
