// Stand-in for JEI's IFocusGroup, plain, for this mod's calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
