// Stand-in for net.minecraft.client.renderer.block.BlockAndTintGetter (Minecraft): plain, written for this mod's calls.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/** No tint or light here beyond the blocks themselves. */
public interface BlockAndTintGetter extends BlockGetter { }
