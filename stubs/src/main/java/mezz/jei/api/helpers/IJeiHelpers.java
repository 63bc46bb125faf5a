// Stand-in for JEI's IJeiHelpers, plain, for this mod's calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
