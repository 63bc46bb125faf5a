// Stand-in for net.minecraft.world.item.trading.MerchantOffer (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost getItemCostA, ItemStack getResult, int getMaxUses, int getXp, float priceMultiplier) {}
