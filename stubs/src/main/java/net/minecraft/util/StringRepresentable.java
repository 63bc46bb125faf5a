// Stand-in for net.minecraft.util.StringRepresentable (Minecraft): plain, written for this mod's calls.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
