// Stand-in for Fabric API's QuadEmitter, plain, for this mod's calls.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

/** Where a model emits its quads; the placeholder models have no geometry, so it needs no members. */
public interface QuadEmitter {
}
