// Stand-in for JEI's JeiPlugin, plain, for this mod's calls.
package mezz.jei.api;

public @interface JeiPlugin {
}
