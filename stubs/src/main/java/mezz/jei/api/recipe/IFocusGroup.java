// Stand-in for mezz.jei.api.recipe.IFocusGroup (JEI): plain, written for this mod's calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
