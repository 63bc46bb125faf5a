// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) { }
