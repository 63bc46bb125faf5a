// Stand-in for JEI's recipe manager (mezz.jei.library.recipes, JEI), plain.
package mezz.jei.library.recipes;

import java.util.*;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.recipe.vanilla.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;

public final class RecipeManager implements IRecipeManager {
	private static final Map<IRecipeType<?>, Class<?>> GAME_RECIPE_CLASSES = Map.of(
			RecipeTypes.CRAFTING, CraftingRecipe.class,
			RecipeTypes.SMELTING, SmeltingRecipe.class,
			RecipeTypes.BLASTING, BlastingRecipe.class,
			RecipeTypes.SMOKING, SmokingRecipe.class,
			RecipeTypes.CAMPFIRE_COOKING, CampfireCookingRecipe.class,
			RecipeTypes.SMITHING, SmithingRecipe.class,
			RecipeTypes.STONECUTTING, StonecutterRecipe.class);

	private final Map<IRecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	private final Map<IRecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();

	public RecipeManager(List<IRecipeCategory<?>> categories, net.minecraft.world.item.crafting.RecipeManager gameRecipes,
			PotionBrewing brewing) {
		categories.forEach(category -> this.categories.put(category.getRecipeType(), category));
		// Game recipes are sorted into JEI types by their class here, where JEI fills these types
		// through its own vanilla plugin.
		GAME_RECIPE_CLASSES.forEach((type, recipeClass) -> recipes.put(type, new ArrayList<>(
				gameRecipes.getRecipes().stream().filter(holder -> recipeClass.isInstance(holder.value())).toList())));
		recipes.put(RecipeTypes.BREWING, brewingRecipes(brewing));
		recipes.put(RecipeTypes.GRINDSTONE, grindstoneRecipes());
	}

	@Override @SuppressWarnings("unchecked") public <R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> recipeType) {
		// The lookup streams every stored recipe of the type, with none of the focus limiting or
		// hidden-recipe handling that JEI's lookups offer.
		return () -> recipes.getOrDefault(recipeType, List.of()).stream().map(recipe -> (R) recipe);
	}

	@Override public <T> void addRecipes(IRecipeType<T> recipeType, List<T> added) {
		if (!categories.containsKey(recipeType)) {
			throw new IllegalArgumentException("No recipe category is registered for " + recipeType.getUid());
		}
		recipes.computeIfAbsent(recipeType, key -> new ArrayList<>()).addAll(added);
	}

	public List<IRecipeCategory<?>> getCategories() { return List.copyOf(categories.values()); }
	@SuppressWarnings("unchecked") public <T> IRecipeCategory<T> getCategory(IRecipeType<T> recipeType) { return (IRecipeCategory<T>) categories.get(recipeType); }

	private static List<Object> brewingRecipes(PotionBrewing brewing) {
		List<Object> found = new ArrayList<>();
		List<Item> ingredients = BuiltInRegistries.ITEM.stream().filter(item -> brewing.isIngredient(new ItemStack(item))).toList();
		for (Item bottle : List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION)) {
			for (Potion potion : BuiltInRegistries.POTION) {
				Holder<Potion> holder = BuiltInRegistries.POTION.wrapAsHolder(potion);
				ItemStack input = PotionContents.createItemStack(bottle, holder);
				for (Item ingredient : ingredients) {
					ItemStack ingredientStack = new ItemStack(ingredient);
					if (brewing.hasMix(input, ingredientStack)) {
						found.add(new BrewingRecipe(List.of(input), List.of(ingredientStack), brewing.mix(ingredientStack, input.copy()),
								Identifier.withDefaultNamespace("brewing/" + path(bottle) + "/" + BuiltInRegistries.POTION.getKey(potion).getPath()
										+ "/" + path(ingredient))));
					}
				}
			}
		}
		return found;
	}

	private static List<Object> grindstoneRecipes() {
		List<Object> found = new ArrayList<>();
		for (Enchantment enchantment : BuiltInRegistries.ENCHANTMENT) {
			if (BuiltInRegistries.ENCHANTMENT.isInTag(EnchantmentTags.CURSE, enchantment)) {
				continue;
			}
			Holder<Enchantment> holder = BuiltInRegistries.ENCHANTMENT.wrapAsHolder(enchantment);
			for (int level = 1; level <= enchantment.getMaxLevel(); level++) {
				ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
				stored.set(holder, level);
				ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
				book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
				found.add(new GrindstoneRecipe(List.of(book), List.of(), List.of(new ItemStack(Items.BOOK)),
						Identifier.withDefaultNamespace("grindstone/" + BuiltInRegistries.ENCHANTMENT.getKey(enchantment).getPath() + "/" + level)));
			}
		}
		return found;
	}

	private static String path(Item item) { return BuiltInRegistries.ITEM.getKey(item).getPath(); }

	private record BrewingRecipe(List<ItemStack> getPotionInputs, List<ItemStack> getIngredients, ItemStack getPotionOutput,
			Identifier getUid) implements IJeiBrewingRecipe {
	}

	private record GrindstoneRecipe(List<ItemStack> getTopInputs, List<ItemStack> getBottomInputs, List<ItemStack> getOutputs,
			Identifier getUid) implements IJeiGrindstoneRecipe {
	}
}
