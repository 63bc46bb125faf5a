// Stand-in for Minecraft's CollisionContext, plain, for this mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public interface CollisionContext {
	static CollisionContext empty() { return () -> null; }
	static CollisionContext of(Entity entity) { return () -> entity; }

	@Nullable Entity getEntity();
}
