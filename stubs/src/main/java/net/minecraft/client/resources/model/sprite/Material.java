// Stand-in for Minecraft's Material, plain, for this mod's calls.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier atlasLocation, Identifier texture) {
	public Baked bake() { return new Baked(this); }
	public record Baked(Material material) { }
}
