/*
 * Starts a JEI runtime against the test level and checks that the game's recipes appear reversed
 * in six categories, each with a catalyst, click area and info page. Recipes are looked up by
 * their generated IDs. Their outputs are reduced to a display or an item for comparison. Layouts
 * are reduced to strings of slot role and position, which show the output grid and how an empty
 * output keeps its column.
 */
package com.zaltetix.client.jei;

import static com.zaltetix.client.jei.UncraftingJeiPlugin.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.ZalteTixMod;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.client.jei.JeiReverseRecipe.IngredientView;

import java.util.List;

import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.library.gui.RecipeLayout;
import mezz.jei.library.runtime.JeiRuntime;
import mezz.jei.library.startup.JeiStarter;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.junit.jupiter.api.Test;

class UncraftingJeiPluginTest {
    /**
     * Each test instance starts its own runtime from the level's current recipes.
     */
    private final JeiRuntime runtime = JeiStarter.start(TestGame.level());

    /**
     * Finds a recipe of the given type by its ID under jei/, or null when none exists, which lets
     * the charcoal case assert absence.
     */
    private JeiReverseRecipe recipe(IRecipeType<JeiReverseRecipe> type, String path) {
        return runtime.getRecipeManager().createRecipeLookup(type).get()
                .filter(recipe -> recipe.id().equals(ZalteTixMod.id("jei/" + path))).findFirst().orElse(null);
    }

    private static List<Object> outputs(JeiReverseRecipe recipe) {
        // Uses the output's display when it has one, otherwise the item of its first stack, so the
        // list mixes SlotDisplay and Item values and each expected list must use the matching
        // kind.
        return recipe.outputs().stream()
                .map(output -> output.display() != null ? output.display() : output.stacks().getFirst().getItem()).toList();
    }

    private static SlotDisplay shown(Item item) {
        return Ingredient.of(item).display();
    }

    private static List<String> slots(RecipeLayout layout) {
        // Renders each slot as "ROLE x y", e.g. "OUTPUT 85 2".
        return layout.slots().stream().map(slot -> slot.role() + " " + slot.x() + " " + slot.y()).toList();
    }

    @Test
    void runtimeShowsTheGameRecipesReversedInSixCategories() {
        assertEquals(6, runtime.getRecipeManager().getCategories().size());
        assertEquals(List.of(ModBlocks.STONE_UN_CUTTER), runtime.catalysts().get(STONE_UNCUTTING));
        assertEquals(6, runtime.clickAreas().size());
        assertEquals(6, runtime.infoPages().size());

        JeiReverseRecipe pickaxe = recipe(UNCRAFTING, "uncrafting/minecraft/iron_pickaxe/0");
        // The iron pickaxe reverses into three ingots and two sticks, in that order.
        assertEquals(List.of(shown(IRON_INGOT), shown(IRON_INGOT), shown(IRON_INGOT), shown(STICK), shown(STICK)), outputs(pickaxe));
        // A smoked-beef recipe yields the raw beef plus coal, while charcoal has no uncooking
        // recipe.
        assertEquals(List.of(shown(BEEF), COAL), outputs(recipe(UNCOOKING, "uncooking/smoking/minecraft/cooked_beef_from_smoking/0")));
        assertNull(recipe(UNCOOKING, "uncooking/smelting/minecraft/charcoal/0"));
        assertEquals(List.of(POTION, SUGAR, BLAZE_POWDER), outputs(recipe(UNBREWING, "unbrewing/minecraft/brewing/potion/awkward/sugar")));
        assertEquals(List.of(POTION, NETHER_WART), outputs(recipe(UNBREWING, "unbrewing/minecraft/brewing/potion/water/nether_wart")));
        assertEquals(List.of(shown(NETHERITE_UPGRADE_SMITHING_TEMPLATE), shown(DIAMOND_SWORD), shown(NETHERITE_INGOT)),
                outputs(recipe(UNSMITHING, "unsmithing/minecraft/netherite_sword_smithing/0")));
        assertEquals(List.of(BOOK, LAPIS_LAZULI), outputs(recipe(UNCHANTING, "unchanting/minecraft/grindstone/sharpness/1")));
        assertEquals(List.of(shown(STONE)), outputs(recipe(STONE_UNCUTTING, "stone_uncutting/minecraft/stone_slab_from_stone_stonecutting/0")));
    }

    @Test
    void uncraftingFillsTheGridAndRowsKeepGaps() {
        RecipeLayout grid = runtime.layout(UNCRAFTING, recipe(UNCRAFTING, "uncrafting/minecraft/iron_pickaxe/0"));
        // Outputs fill a three-wide grid 20 pixels apart starting at x 65, across rows at y 2 and
        // 22; five pickaxe outputs fill the first row and two of the second.
        assertEquals(List.of("INPUT 4 22", "OUTPUT 65 2", "OUTPUT 85 2", "OUTPUT 105 2", "OUTPUT 65 22", "OUTPUT 85 22"), slots(grid));
        // A non-zero pixel at (40, 30) of the drawn background shows the arrow between input and
        // outputs is painted.
        assertNotEquals(0, grid.graphics().image().getRGB(40, 30), "the arrow");

        JeiReverseRecipe gap = new JeiReverseRecipe(ZalteTixMod.id("gap"), IngredientView.of(new ItemStack(NETHERITE_SWORD)),
                List.of(IngredientView.of(new ItemStack(STICK)), IngredientView.of(SlotDisplay.Empty.INSTANCE), IngredientView.of(new ItemStack(STONE))));
        // The empty middle output gets no slot but keeps its column, so stone sits at x 105 rather
        // than 85; a single row uses y 22.
        assertEquals(List.of("INPUT 4 22", "OUTPUT 65 22", "OUTPUT 105 22"), slots(runtime.layout(UNSMITHING, gap)));
    }
}
