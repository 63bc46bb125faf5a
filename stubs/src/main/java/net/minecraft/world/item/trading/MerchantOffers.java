// Stand-in for Minecraft's MerchantOffers, plain, for this mod's calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
