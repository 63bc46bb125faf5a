// Stand-in for Minecraft's StringRepresentable, plain, for this mod's calls.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
