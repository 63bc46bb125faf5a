// Stand-in for com.mojang.blaze3d.pipeline.RenderPipeline (Minecraft): plain, written for this mod's calls.
package com.mojang.blaze3d.pipeline;

/** The image renderer draws every pipeline the same way. */
public record RenderPipeline(String location) { }
