// Stand-in for Minecraft's ValueOutput, plain, for this mod's calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
	<T> void store(String key, Codec<T> codec, T value);
	void putBoolean(String key, boolean value);
	void putShort(String key, short value);
	void putInt(String key, int value);
	void putLong(String key, long value);
	ValueOutput child(String key);
}
