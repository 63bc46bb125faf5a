// Stand-in for Minecraft's RecipeManager, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.crafting.Ingredient.of;

public class RecipeManager {
	private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

	/**
	 * A fixed set of recipes is built here, unlike the game, which loads its recipes from data
	 * packs.
	 */
	public RecipeManager() {
		Ingredient iron = of(IRON_INGOT), stick = of(STICK), beef = of(BEEF);
		add("iron_pickaxe", new ShapedRecipe(ShapedRecipePattern.of(Map.of('X', iron, '#', stick), "XXX", " # ", " # "), result(IRON_PICKAXE, 1)));
		add("diamond_sword", new ShapedRecipe(ShapedRecipePattern.of(Map.of('X', of(DIAMOND), '#', stick), "X", "X", "#"), result(DIAMOND_SWORD, 1)));
		add("stick", new ShapedRecipe(ShapedRecipePattern.of(Map.of('#', of(OAK_PLANKS)), "#", "#"), result(STICK, 4)));
		add("stick_from_bamboo_item", new ShapedRecipe(ShapedRecipePattern.of(Map.of('#', of(BAMBOO)), "#", "#"), result(STICK, 1)));
		add("cake", new ShapedRecipe(ShapedRecipePattern.of(Map.of('A', of(MILK_BUCKET), 'B', of(SUGAR), 'C', of(WHEAT),
			'E', of(EGG)), "AAA", "BEB", "CCC"), result(CAKE, 1)));
		add("oak_planks", new ShapelessRecipe(result(OAK_PLANKS, 4), List.of(of(OAK_LOG))));
		add("flint_and_steel", new ShapelessRecipe(result(FLINT_AND_STEEL, 1), List.of(iron, of(FLINT))));
		add("iron_ingot_from_smelting_raw_iron", new SmeltingRecipe(of(RAW_IRON), result(IRON_INGOT, 1), 0.7F, 200));
		add("iron_ingot_from_blasting_raw_iron", new BlastingRecipe(of(RAW_IRON), result(IRON_INGOT, 1), 0.7F, 100));
		add("cooked_beef", new SmeltingRecipe(beef, result(COOKED_BEEF, 1), 0.35F, 200));
		add("cooked_beef_from_smoking", new SmokingRecipe(beef, result(COOKED_BEEF, 1), 0.35F, 100));
		add("cooked_beef_from_campfire_cooking", new CampfireCookingRecipe(beef, result(COOKED_BEEF, 1), 0.35F, 600));
		add("charcoal", new SmeltingRecipe(of(OAK_LOG), result(CHARCOAL, 1), 0.15F, 200));
		add("stone", new SmeltingRecipe(of(COBBLESTONE), result(STONE, 1), 0.1F, 200));
		add("netherite_sword_smithing", new SmithingTransformRecipe(Optional.of(of(NETHERITE_UPGRADE_SMITHING_TEMPLATE)),
			of(DIAMOND_SWORD), Optional.of(of(NETHERITE_INGOT)), result(NETHERITE_SWORD, 1)));
		add("coast_armor_trim_smithing_template_smithing_trim", new SmithingTrimRecipe(of(COAST_ARMOR_TRIM_SMITHING_TEMPLATE),
			of(IRON_CHESTPLATE, DIAMOND_CHESTPLATE), of(IRON_INGOT, GOLD_INGOT, DIAMOND), new TrimPattern(Identifier.withDefaultNamespace("coast"))));
		add("stone_slab_from_stone_stonecutting", new StonecutterRecipe(of(STONE), result(STONE_SLAB, 2)));
		add("stone_stairs_from_stone_stonecutting", new StonecutterRecipe(of(STONE), result(STONE_STAIRS, 1)));
	}

	private static ItemStackTemplate result(ItemLike item, int count) { return new ItemStackTemplate(item, count); }
	private void add(String path, Recipe<?> recipe) { add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(path)), recipe)); }
	public void add(RecipeHolder<?> holder) { recipes.put(holder.id(), holder); }
	public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(recipes.values()); }

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		// An empty input can still be matched here, unlike the game, which gives no recipe for an
		// empty input.
		return recipes.values().stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
			.findFirst().map(holder -> (RecipeHolder<T>) holder);
	}
}
