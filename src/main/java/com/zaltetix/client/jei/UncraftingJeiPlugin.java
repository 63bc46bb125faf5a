/*
 * Registers six JEI categories that show vanilla recipes run backwards, from the result to its
 * ingredients, and fills them once the JEI runtime is available. Each conversion reads one of
 * JEI's recipe lists (crafting, the four cooking kinds, brewing, smithing, grindstone,
 * stonecutting) and turns it into JeiReverseRecipe records, taking the original result as input.
 * Categories, catalyst blocks and screen click areas are all keyed by the same IRecipeType
 * constants, so those registrations must stay in step. Recipes are added in onRuntimeAvailable
 * rather than registerRecipes, since they are built from the runtime recipe manager's lookups.
 */
package com.zaltetix.client.jei;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.client.screen.StoneUnCutterScreen;
import com.zaltetix.client.screen.UnbrewingStandScreen;
import com.zaltetix.client.screen.UnchantingScreen;
import com.zaltetix.client.screen.UncookFurnaceScreen;
import com.zaltetix.client.screen.UncraftingScreen;
import com.zaltetix.client.screen.UnsmithingScreen;
import com.zaltetix.item.ModItems;
import com.zaltetix.recipe.ReverseRecipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.recipe.vanilla.IJeiBrewingRecipe;
import mezz.jei.api.recipe.vanilla.IJeiGrindstoneRecipe;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;
import net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay;

@JeiPlugin
public final class UncraftingJeiPlugin implements IModPlugin {
    /**
     * Each constant keys its category, its catalyst block, its click area and its recipe list, so
     * all four must use the same one.
     */
    public static final IRecipeType<JeiReverseRecipe> UNCRAFTING = type("uncrafting");
    public static final IRecipeType<JeiReverseRecipe> UNCOOKING = type("uncooking");
    public static final IRecipeType<JeiReverseRecipe> UNBREWING = type("unbrewing");
    public static final IRecipeType<JeiReverseRecipe> UNSMITHING = type("unsmithing");
    public static final IRecipeType<JeiReverseRecipe> UNCHANTING = type("unchanting");
    public static final IRecipeType<JeiReverseRecipe> STONE_UNCUTTING = type("stone_uncutting");

    /**
     * Every type uses the uncrafting_tools namespace and JeiReverseRecipe as its recipe class,
     * which is what ReverseRecipeCategory is generic over.
     */
    private static IRecipeType<JeiReverseRecipe> type(String path) {
        return IRecipeType.create("uncrafting_tools", path, JeiReverseRecipe.class);
    }

    @Override
    public Identifier getPluginUid() {
        return ZalteTixMod.id("jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        // A single arrow drawable is shared by all six categories.
        IDrawable arrow = gui.getRecipeArrow();
        // Only the uncrafting category uses the grid layout, since a crafting recipe can reverse
        // into up to nine outputs; the other five show theirs in a single row.
        registration.addRecipeCategories(
                new ReverseRecipeCategory(UNCRAFTING, Component.translatable("jei.uncrafting_tools.uncrafting"), gui.createDrawableItemLike(ModBlocks.UNCRAFTING_TABLE), arrow, true),
                new ReverseRecipeCategory(UNCOOKING, Component.translatable("jei.uncrafting_tools.uncooking"), gui.createDrawableItemLike(ModBlocks.UNCOOK_FURNACE), arrow, false),
                new ReverseRecipeCategory(UNBREWING, Component.translatable("jei.uncrafting_tools.unbrewing"), gui.createDrawableItemLike(ModBlocks.UNBREWING_STAND), arrow, false),
                new ReverseRecipeCategory(UNSMITHING, Component.translatable("jei.uncrafting_tools.unsmithing"), gui.createDrawableItemLike(ModBlocks.UNSMITHING_TABLE), arrow, false),
                new ReverseRecipeCategory(UNCHANTING, Component.translatable("jei.uncrafting_tools.unchanting"), gui.createDrawableItemLike(ModBlocks.UNCHANTING_TABLE), arrow, false),
                new ReverseRecipeCategory(STONE_UNCUTTING, Component.translatable("jei.uncrafting_tools.stone_uncutting"), gui.createDrawableItemLike(ModBlocks.STONE_UN_CUTTER), arrow, false)
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Plain info pages for the upgrade items; their text comes from the listed translation
        // keys.
        registration.addItemStackInfo(new ItemStack(ModItems.CURSES_UPGRADER), Component.translatable("jei.uncrafting_tools.curses_upgrader.info"));
        registration.addItemStackInfo(new ItemStack(ModItems.LAPIS_UPGRADER), Component.translatable("jei.uncrafting_tools.lapis_upgrader.info"));
        registration.addItemStackInfo(new ItemStack(ModItems.ENCHANT_UPGRADE), Component.translatable("jei.uncrafting_tools.enchant_upgrade.info"));
        registration.addItemStackInfo(new ItemStack(ModItems.FURNACE_UPGRADE), Component.translatable("jei.uncrafting_tools.furnace_upgrade.info"));
        registration.addItemStackInfo(new ItemStack(ModItems.BREWING_BOOST), Component.translatable("jei.uncrafting_tools.brewing_boost.info"));
        registration.addItemStackInfo(new ItemStack(ModItems.UNHOPPER_UPGRADE), Component.translatable("jei.uncrafting_tools.unhopper_upgrade.info"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Registering each block as a crafting station makes JEI list it as the catalyst for the
        // matching category.
        registration.addCraftingStation(UNCRAFTING, ModBlocks.UNCRAFTING_TABLE);
        registration.addCraftingStation(UNCOOKING, ModBlocks.UNCOOK_FURNACE);
        registration.addCraftingStation(UNBREWING, ModBlocks.UNBREWING_STAND);
        registration.addCraftingStation(UNSMITHING, ModBlocks.UNSMITHING_TABLE);
        registration.addCraftingStation(UNCHANTING, ModBlocks.UNCHANTING_TABLE);
        registration.addCraftingStation(STONE_UNCUTTING, ModBlocks.STONE_UN_CUTTER);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Click areas use screen-relative pixels given as x, y, width and height; clicking one
        // opens its category.
        registration.addRecipeClickArea(UncraftingScreen.class, 88, 31, 27, 22, UNCRAFTING);
        registration.addRecipeClickArea(UncookFurnaceScreen.class, 79, 34, 24, 16, UNCOOKING);
        registration.addRecipeClickArea(UnbrewingStandScreen.class, 93, 14, 18, 31, UNBREWING);
        registration.addRecipeClickArea(UnsmithingScreen.class, 68, 46, 25, 22, UNSMITHING);
        registration.addRecipeClickArea(UnchantingScreen.class, 85, 45, 25, 22, UNCHANTING);
        registration.addRecipeClickArea(StoneUnCutterScreen.class, 132, 29, 11, 26, STONE_UNCUTTING);
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        IRecipeManager manager = runtime.getRecipeManager();
        // Each lookup is turned into a list with toList before conversion; every result list is
        // added to exactly one category.
        manager.addRecipes(UNCRAFTING, craftingRecipes(manager.createRecipeLookup(RecipeTypes.CRAFTING).get().toList()));
        // The four cooking families share one list and one category and are told apart only by the
        // family segment in each id.
        List<JeiReverseRecipe> cooking = new ArrayList<>();
        addCooking(cooking, manager.createRecipeLookup(RecipeTypes.SMELTING).get().toList(), "smelting");
        addCooking(cooking, manager.createRecipeLookup(RecipeTypes.BLASTING).get().toList(), "blasting");
        addCooking(cooking, manager.createRecipeLookup(RecipeTypes.SMOKING).get().toList(), "smoking");
        addCooking(cooking, manager.createRecipeLookup(RecipeTypes.CAMPFIRE_COOKING).get().toList(), "campfire");
        manager.addRecipes(UNCOOKING, cooking);
        manager.addRecipes(UNBREWING, brewingRecipes(manager.createRecipeLookup(RecipeTypes.BREWING).get().toList()));
        manager.addRecipes(UNSMITHING, smithingRecipes(manager.createRecipeLookup(RecipeTypes.SMITHING).get().toList()));
        manager.addRecipes(UNCHANTING, unchantingRecipes(manager.createRecipeLookup(RecipeTypes.GRINDSTONE).get().toList()));
        manager.addRecipes(STONE_UNCUTTING, stoneUncuttingRecipes(manager.createRecipeLookup(RecipeTypes.STONECUTTING).get().toList()));
    }

    /**
     * Keeps only the crafting recipes that ReverseRecipes accepts as reversible, then emits one
     * reversed recipe for each shaped or shapeless display, with that display's result as input
     * and its filled ingredient slots as outputs.
     */
    private static List<JeiReverseRecipe> craftingRecipes(List<RecipeHolder<CraftingRecipe>> holders) {
        List<JeiReverseRecipe> reversed = new ArrayList<>();
        for (RecipeHolder<CraftingRecipe> holder : holders) {
            if (!ReverseRecipes.isReversible(holder.value())) {
                continue;
            }
            // displayIndex only advances when a recipe is actually emitted, so ids stay dense per
            // holder: displays [shaped, other, shaped] yield indices 0 and 1.
            int displayIndex = 0;
            for (RecipeDisplay display : holder.value().display()) {
                List<SlotDisplay> ingredients;
                if (display instanceof ShapedCraftingRecipeDisplay shaped) {
                    ingredients = shaped.ingredients();
                } else if (display instanceof ShapelessCraftingRecipeDisplay shapeless) {
                    ingredients = shapeless.ingredients();
                } else {
                    // Other display kinds have no ingredient list to reverse and use up no index.
                    continue;
                }
                // Empty slots are removed before the limit, so a shaped recipe with blank cells
                // keeps only its filled cells, packed into the first positions of the 3x3 output
                // grid; nine is that grid's capacity.
                List<JeiReverseRecipe.IngredientView> outputs = ingredients.stream()
                        .map(JeiReverseRecipe.IngredientView::of)
                        .filter(output -> !output.isEmpty())
                        .limit(9L)
                        .toList();
                // A display whose slots are all empty yields nothing and does not advance the
                // index.
                if (!outputs.isEmpty()) {
                    reversed.add(new JeiReverseRecipe(recipeId("uncrafting", holder, displayIndex++), JeiReverseRecipe.IngredientView.of(display.result()), outputs));
                }
            }
        }
        return reversed;
    }

    /**
     * Appends to a shared list instead of returning one, so the four cooking families end up
     * together; family becomes a path segment such as uncooking/blasting.
     */
    private static <R extends AbstractCookingRecipe> void addCooking(List<JeiReverseRecipe> reversed, List<RecipeHolder<R>> holders, String family) {
        for (RecipeHolder<R> holder : holders) {
            ItemStack cooked;
            try {
                // Assembling with an empty input only serves to find the cooked item for the
                // blocked check; any exception here skips the whole holder.
                cooked = holder.value().assemble(new SingleRecipeInput(ItemStack.EMPTY));
            } catch (Exception ignored) {
                continue;
            }
            // A blocked result gets no JEI entry for any of its holder's displays.
            if (ReverseRecipes.isUncookBlocked(cooked)) {
                continue;
            }
            int displayIndex = 0;
            for (RecipeDisplay display : holder.value().display()) {
                if (display instanceof FurnaceRecipeDisplay furnace) {
                    // Outputs are the raw ingredient plus one fixed coal stack, the same for every
                    // cooking family.
                    reversed.add(new JeiReverseRecipe(
                            recipeId("uncooking/" + family, holder, displayIndex++),
                            JeiReverseRecipe.IngredientView.of(furnace.result()),
                            List.of(
                                    JeiReverseRecipe.IngredientView.of(furnace.ingredient()),
                                    JeiReverseRecipe.IngredientView.of(new ItemStack(Items.COAL))
                            )
                    ));
                }
            }
        }
    }

    /**
     * Emits one reversed recipe for every JEI brewing recipe, with no filtering: the outputs are
     * the potion inputs, the reagent, and blaze powder only when the resulting potion has effects.
     */
    private static List<JeiReverseRecipe> brewingRecipes(List<IJeiBrewingRecipe> recipes) {
        List<JeiReverseRecipe> reversed = new ArrayList<>(recipes.size());
        for (IJeiBrewingRecipe recipe : recipes) {
            List<JeiReverseRecipe.IngredientView> outputs = new ArrayList<>();
            // A recipe whose input list is empty gets an empty view here, which the category then
            // shows as no slot.
            outputs.add(JeiReverseRecipe.IngredientView.of(recipe.getPotionInputs()));
            outputs.add(JeiReverseRecipe.IngredientView.of(recipe.getIngredients()));
            // A potion without a POTION_CONTENTS component falls back to PotionContents.EMPTY and
            // so gets no blaze powder.
            if (recipe.getPotionOutput().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).hasEffects()) {
                outputs.add(JeiReverseRecipe.IngredientView.of(new ItemStack(Items.BLAZE_POWDER)));
            }
            // The brewing uid is folded into the path through safePath; for example a uid
            // ns:some/path gives jei/unbrewing/ns/some/path.
            reversed.add(new JeiReverseRecipe(ZalteTixMod.id("jei/unbrewing/" + safePath(recipe.getUid())), JeiReverseRecipe.IngredientView.of(recipe.getPotionOutput()), outputs));
        }
        return reversed;
    }

    /**
     * Every smithing display becomes one reversed recipe whose outputs are template, base and
     * addition in that order; unlike crafting, no reversibility check applies.
     */
    private static List<JeiReverseRecipe> smithingRecipes(List<RecipeHolder<SmithingRecipe>> holders) {
        List<JeiReverseRecipe> reversed = new ArrayList<>();
        for (RecipeHolder<SmithingRecipe> holder : holders) {
            // The index counts only smithing displays, keeping ids for several displays of one
            // holder distinct.
            int displayIndex = 0;
            for (RecipeDisplay display : holder.value().display()) {
                if (display instanceof SmithingRecipeDisplay smithing) {
                    reversed.add(new JeiReverseRecipe(
                            recipeId("unsmithing", holder, displayIndex++),
                            JeiReverseRecipe.IngredientView.of(smithing.result()),
                            List.of(
                                    JeiReverseRecipe.IngredientView.of(smithing.template()),
                                    JeiReverseRecipe.IngredientView.of(smithing.base()),
                                    JeiReverseRecipe.IngredientView.of(smithing.addition())
                            )
                    ));
                }
            }
        }
        return reversed;
    }

    /**
     * Reverses only grindstone recipes that have a top input, no bottom input and some output: the
     * top inputs become the input, and the grindstone outputs plus one lapis lazuli become the
     * outputs.
     */
    private static List<JeiReverseRecipe> unchantingRecipes(List<IJeiGrindstoneRecipe> recipes) {
        List<JeiReverseRecipe> reversed = new ArrayList<>();
        for (IJeiGrindstoneRecipe recipe : recipes) {
            if (!recipe.getTopInputs().isEmpty() && recipe.getBottomInputs().isEmpty() && !recipe.getOutputs().isEmpty()) {
                reversed.add(new JeiReverseRecipe(
                        ZalteTixMod.id("jei/unchanting/" + safePath(recipe.getUid())),
                        JeiReverseRecipe.IngredientView.of(recipe.getTopInputs()),
                        List.of(
                                JeiReverseRecipe.IngredientView.of(recipe.getOutputs()),
                                JeiReverseRecipe.IngredientView.of(new ItemStack(Items.LAPIS_LAZULI))
                        )
                ));
            }
        }
        return reversed;
    }

    /**
     * Each stonecutter display becomes a reversed recipe with a single output, the stonecutter's
     * own input.
     */
    private static List<JeiReverseRecipe> stoneUncuttingRecipes(List<RecipeHolder<StonecutterRecipe>> holders) {
        List<JeiReverseRecipe> reversed = new ArrayList<>();
        for (RecipeHolder<StonecutterRecipe> holder : holders) {
            int displayIndex = 0;
            for (RecipeDisplay display : holder.value().display()) {
                if (display instanceof StonecutterRecipeDisplay stonecutting) {
                    reversed.add(new JeiReverseRecipe(recipeId("stone_uncutting", holder, displayIndex++), JeiReverseRecipe.IngredientView.of(stonecutting.result()), List.of(JeiReverseRecipe.IngredientView.of(stonecutting.input()))));
                }
            }
        }
        return reversed;
    }

    /**
     * Builds ids of the form jei/<category>/<namespace>/<path>/<index> through ZalteTixMod.id; for
     * example category uncooking/smelting, recipe minecraft:iron_ingot and index 0 give
     * jei/uncooking/smelting/minecraft/iron_ingot/0, and the index keeps several displays of one
     * holder apart.
     */
    private static Identifier recipeId(String category, RecipeHolder<? extends Recipe<?>> holder, int displayIndex) {
        Identifier id = holder.id().identifier();
        return ZalteTixMod.id("jei/" + category + "/" + id.getNamespace() + "/" + id.getPath() + "/" + displayIndex);
    }

    /**
     * Joins namespace and path with a slash, so a namespaced id can be placed inside another id's
     * path without a colon.
     */
    private static String safePath(Identifier id) {
        return id.getNamespace() + "/" + id.getPath();
    }
}
