// Stand-in for Minecraft's PlacementInfo, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;

public record PlacementInfo(List<Ingredient> ingredients, boolean isImpossibleToPlace) {
	public static final PlacementInfo NOT_PLACEABLE = new PlacementInfo(List.of(), true);

	public static PlacementInfo create(Ingredient ingredient) { return create(List.of(ingredient)); }
	public static PlacementInfo create(List<Ingredient> ingredients) { return new PlacementInfo(List.copyOf(ingredients), false); }
	public static PlacementInfo createFromOptionals(List<Optional<Ingredient>> ingredients) { return create(ingredients.stream().flatMap(Optional::stream).toList()); }
}
