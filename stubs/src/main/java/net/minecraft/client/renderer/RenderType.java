// Stand-in for Minecraft's RenderType, plain, for this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) { }
