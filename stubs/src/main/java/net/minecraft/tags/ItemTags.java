// Stand-in for Minecraft's ItemTags, plain, for this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> DYES = create("dyes");
	public static final TagKey<Item> SULFUR_CUBE_SWALLOWABLE = create("sulfur_cube_swallowable");

	private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
