// Stand-in for JEI's IRecipeLookup, plain, for this mod's calls.
package mezz.jei.api.recipe;

import java.util.stream.Stream;

public interface IRecipeLookup<R> {
	Stream<R> get();
}
