// Stand-in for net.minecraft.world.item.trading.MerchantOffers (Minecraft): plain, written for this mod's calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
