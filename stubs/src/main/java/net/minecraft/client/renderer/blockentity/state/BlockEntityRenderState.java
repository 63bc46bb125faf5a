// Stand-in for Minecraft's BlockEntityRenderState, plain, for this mod's calls.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
	public BlockPos blockPos = BlockPos.ZERO;
	public BlockState blockState;
	/** Full brightness (block and sky light 15): there is no light engine. */
	public int lightCoords = 0xF000F0;
	public ModelFeatureRenderer.CrumblingOverlay breakProgress;
}
