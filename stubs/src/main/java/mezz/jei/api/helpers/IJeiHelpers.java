// Stand-in for mezz.jei.api.helpers.IJeiHelpers (JEI): plain, written for this mod's calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
