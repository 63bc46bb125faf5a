// Stand-in for Minecraft's BlockEntityRendererProvider, plain, for this mod's calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
	BlockEntityRenderer<T, S> create(Context context);

	record Context(Font font) {
		/**
		 * This skips the real context's baked model set lookup.
		 */
		public ModelPart bakeLayer(ModelLayerLocation layer) { return new ModelPart(layer); }
	}
}
