// Stand-in for Minecraft's BuiltInRegistries, plain, for this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The game's registries, filled at bootstrap; ENCHANTMENT and JUKEBOX_SONG (data-driven in the game) too. */
public final class BuiltInRegistries {
	public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
	public static final Registry<Item> ITEM = create("item");
	public static final Registry<Block> BLOCK = create("block");
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create("block_entity_type");
	public static final Registry<MenuType<?>> MENU = create("menu");
	public static final Registry<SoundEvent> SOUND_EVENT = create("sound_event");
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create("data_component_type");
	public static final Registry<Potion> POTION = create("potion");
	public static final Registry<MobEffect> MOB_EFFECT = create("mob_effect");
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = create("particle_type");
	public static final Registry<EntityType<?>> ENTITY_TYPE = create("entity_type");
	public static final Registry<Attribute> ATTRIBUTE = create("attribute");
	public static final Registry<RecipeType<?>> RECIPE_TYPE = create("recipe_type");
	public static final Registry<Enchantment> ENCHANTMENT = create("enchantment");
	public static final Registry<JukeboxSong> JUKEBOX_SONG = create("jukebox_song");

	private static <T> Registry<T> create(String name) {
		ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name));
		return Registry.register(REGISTRY, key.identifier(), new MappedRegistry<>(key));
	}
}
