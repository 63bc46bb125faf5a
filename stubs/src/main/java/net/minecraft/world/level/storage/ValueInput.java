// Stand-in for Minecraft's ValueInput, plain, for this mod's calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

/** Where a block entity reads its saved values. */
public interface ValueInput {
	<T> Optional<T> read(String key, Codec<T> codec);
	Optional<ValueInput> child(String key);
	boolean getBooleanOr(String key, boolean fallback);
	short getShortOr(String key, short fallback);
	int getIntOr(String key, int fallback);
	long getLongOr(String key, long fallback);
}
