// Stand-in for net.minecraft.world.inventory.ContainerData (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.inventory;

public interface ContainerData {
	int get(int index);
	void set(int index, int value);
	int getCount();
}
