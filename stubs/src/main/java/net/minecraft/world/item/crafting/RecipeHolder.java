// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
