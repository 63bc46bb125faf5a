// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper): plain, written for this mod's calls.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T fromJava(Object plain);
	Object toJava(T value);
}
