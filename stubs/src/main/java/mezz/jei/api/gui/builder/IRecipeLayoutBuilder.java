// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder (JEI): plain, written for this mod's calls.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
	IRecipeSlotBuilder addInputSlot(int x, int y);
	IRecipeSlotBuilder addOutputSlot(int x, int y);
}
