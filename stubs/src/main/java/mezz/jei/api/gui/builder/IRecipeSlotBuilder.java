// Stand-in for mezz.jei.api.gui.builder.IRecipeSlotBuilder (JEI): plain, written for this mod's calls.
package mezz.jei.api.gui.builder;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
	IRecipeSlotBuilder setStandardSlotBackground();
	IRecipeSlotBuilder setOutputSlotBackground();
}
