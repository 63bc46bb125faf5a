// Stand-in for Minecraft's Enchantment, plain, for this mod's calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel, int minCostBase, int minCostPerLevel) {
	public int getMaxLevel() { return maxLevel; }
	public int getMinCost(int level) { return minCostBase + minCostPerLevel * (level - 1); }
}
