// Stand-in for Minecraft's EntitySelector, plain, for this mod's calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
	public static final Predicate<Entity> ENTITY_STILL_ALIVE = Entity::isAlive;
	public static final Predicate<Entity> NO_SPECTATORS = entity -> !entity.isSpectator();
	private EntitySelector() {}
}
