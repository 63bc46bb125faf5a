// Stand-in for mezz.jei.api.recipe.IRecipeLookup (JEI): plain, written for this mod's calls.
package mezz.jei.api.recipe;

import java.util.stream.Stream;

public interface IRecipeLookup<R> {
	Stream<R> get();
}
