// Stand-in for DataFixerUpper's DynamicOps, plain, for this mod's calls.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T fromJava(Object plain);
	Object toJava(T value);
}
