// Stand-in for Minecraft's BlockAndTintGetter, plain, for this mod's calls.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/** No tint or light here beyond the blocks themselves. */
public interface BlockAndTintGetter extends BlockGetter { }
