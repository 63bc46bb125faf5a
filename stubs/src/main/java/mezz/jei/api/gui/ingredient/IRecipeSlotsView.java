// Stand-in for JEI's IRecipeSlotsView, plain, for this mod's calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
