// Stand-in for Minecraft's ContainerData, plain, for this mod's calls.
package net.minecraft.world.inventory;

public interface ContainerData {
	int get(int index);
	void set(int index, int value);
	int getCount();
}
