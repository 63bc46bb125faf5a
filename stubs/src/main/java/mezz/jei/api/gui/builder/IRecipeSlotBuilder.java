// Stand-in for JEI's IRecipeSlotBuilder, plain, for this mod's calls.
package mezz.jei.api.gui.builder;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
	IRecipeSlotBuilder setStandardSlotBackground();
	IRecipeSlotBuilder setOutputSlotBackground();
}
