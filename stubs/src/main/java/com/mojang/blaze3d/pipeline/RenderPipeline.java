// Stand-in for Minecraft's RenderPipeline, plain, for this mod's calls.
package com.mojang.blaze3d.pipeline;

/** The image renderer draws every pipeline the same way. */
public record RenderPipeline(String location) { }
