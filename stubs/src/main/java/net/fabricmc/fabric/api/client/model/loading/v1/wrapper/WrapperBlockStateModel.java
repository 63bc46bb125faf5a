// Stand-in for Fabric API's WrapperBlockStateModel, plain, for this mod's calls.
package net.fabricmc.fabric.api.client.model.loading.v1.wrapper;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;

/** Wraps a model; the mod's subclass overrides every other call itself. */
public abstract class WrapperBlockStateModel implements BlockStateModel {
	protected final BlockStateModel wrapped;

	protected WrapperBlockStateModel(BlockStateModel wrapped) { this.wrapped = wrapped; }
	@Override public Material.Baked particleMaterial() { return wrapped.particleMaterial(); }
}
