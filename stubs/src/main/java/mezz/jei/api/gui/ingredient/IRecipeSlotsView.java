// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (JEI): plain, written for this mod's calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
