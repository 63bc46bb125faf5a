// Stand-in for Minecraft's EntityType, plain, for this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F));
	public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", new EntityType<>(ExperienceOrb::new, 0.5F, 0.5F));
	public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", new EntityType<>(FallingBlockEntity::new, 0.98F, 0.98F));
	public static final EntityType<SulfurCube> SULFUR_CUBE = register("sulfur_cube", new EntityType<>(SulfurCube::new, 1.0F, 1.0F));
	public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", new EntityType<>(WanderingTrader::new, 0.6F, 1.95F));
	/**
	 * With a null factory, create on PLAYER throws a NullPointerException; Minecraft's player type
	 * has a factory that returns null, so there create gives null.
	 */
	public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, 0.6F, 1.8F));
	private final EntityFactory<T> factory;
	private final float width, height;

	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
	}

	public T create(Level level) { return factory.create(this, level); }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	@FunctionalInterface
	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
