// Stand-in for Minecraft's Model, plain, for this mod's calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.Identifier;

public abstract class Model<S> {
	protected final ModelPart root;

	protected Model(ModelPart root) { this.root = root; }
	public ModelPart root() { return root; }
	/**
	 * Always an entity_solid type; Minecraft's model applies the render-type function it was built
	 * with.
	 */
	public RenderType renderType(Identifier texture) { return new RenderType("entity_solid", texture); }
}
