// Stand-in for mezz.jei.api.JeiPlugin (JEI): plain, written for this mod's calls.
package mezz.jei.api;

public @interface JeiPlugin {
}
