// Stand-in for JEI's RecipeTypes, plain, for this mod's calls.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.recipe.vanilla.*;

import net.minecraft.world.item.crafting.*;

/**
 * Only these nine vanilla recipe types are defined here, while JEI also has others, such as its
 * fuel, anvil and composting types.
 */
public final class RecipeTypes {
	public static final IRecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = holder("crafting");
	public static final IRecipeType<RecipeHolder<SmeltingRecipe>> SMELTING = holder("smelting");
	public static final IRecipeType<RecipeHolder<BlastingRecipe>> BLASTING = holder("blasting");
	public static final IRecipeType<RecipeHolder<SmokingRecipe>> SMOKING = holder("smoking");
	public static final IRecipeType<RecipeHolder<CampfireCookingRecipe>> CAMPFIRE_COOKING = holder("campfire");
	public static final IRecipeType<RecipeHolder<SmithingRecipe>> SMITHING = holder("smithing");
	public static final IRecipeType<RecipeHolder<StonecutterRecipe>> STONECUTTING = holder("stonecutting");
	public static final IRecipeType<IJeiBrewingRecipe> BREWING = IRecipeType.create("minecraft", "brewing", IJeiBrewingRecipe.class);
	public static final IRecipeType<IJeiGrindstoneRecipe> GRINDSTONE = IRecipeType.create("minecraft", "grindstone", IJeiGrindstoneRecipe.class);
	@SuppressWarnings({"unchecked", "rawtypes"}) private static <T> IRecipeType<T> holder(String path) { return IRecipeType.create("minecraft", path, (Class) RecipeHolder.class); }
}
