/*
 * JEI category that lays out one reversed recipe: an input slot on the left, a fixed arrow, and
 * output slots on the right, placed either in one row or in a three-column grid. Slot contents
 * come from IngredientView.addTo, and the recipe's own id is reused as JEI's identifier.
 */
package com.zaltetix.client.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ReverseRecipeCategory extends AbstractRecipeCategory<JeiReverseRecipe> {
    private static final int WIDTH = 126;
    private static final int HEIGHT = 60;

    private final IDrawable arrow;
    /**
     * True selects a three-wide grid whose rows sit at y 2, 22 and 42 within HEIGHT 60; false puts
     * every output in one row at y 22, level with the input.
     */
    private final boolean outputGrid;

    public ReverseRecipeCategory(
            IRecipeType<JeiReverseRecipe> type,
            Component title,
            IDrawable icon,
            IDrawable arrow,
            boolean outputGrid
    ) {
        super(type, title, icon, WIDTH, HEIGHT);
        this.arrow = arrow;
        this.outputGrid = outputGrid;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, JeiReverseRecipe recipe, IFocusGroup focuses) {
        IRecipeSlotBuilder input = builder.addInputSlot(4, 22).setStandardSlotBackground();
        recipe.input().addTo(input);

        for (int i = 0; i < recipe.outputs().size(); i++) {
            JeiReverseRecipe.IngredientView output = recipe.outputs().get(i);
            // A skipped empty output still uses up its index, so the slots after it keep their
            // positions and a gap is left.
            if (output.isEmpty()) {
                continue;
            }

            // Worked example: in grid mode i = 4 gives x = 65 + 1*20 = 85 and y = 2 + 1*20 = 22;
            // in row mode i = 2 gives x = 105 and y = 22.
            int x = outputGrid ? 65 + (i % 3) * 20 : 65 + i * 20;
            int y = outputGrid ? 2 + (i / 3) * 20 : 22;
            IRecipeSlotBuilder slot = builder.addOutputSlot(x, y).setOutputSlotBackground();
            output.addTo(slot);
        }
    }

    @Override
    public void draw(
            JeiReverseRecipe recipe,
            IRecipeSlotsView recipeSlotsView,
            GuiGraphicsExtractor graphics,
            double mouseX,
            double mouseY
    ) {
        // The arrow sits between the input at x 4 and the first output column at x 65, on the
        // input's row.
        arrow.draw(graphics, 33, 22);
    }

    @Override
    public Identifier getIdentifier(JeiReverseRecipe recipe) {
        // Reusing the record id lets JEI tell reversed recipes apart, so ids built by the plugin
        // must be unique within a category.
        return recipe.id();
    }
}
