// Stand-in for Minecraft's WanderingTrader, plain, for this mod's calls.
package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
	private MerchantOffers offers;
	public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

	public MerchantOffers getOffers() {
		if (offers == null) {
			offers = new MerchantOffers();
			if (level() instanceof ServerLevel serverLevel) updateTrades(serverLevel);
		}
		return offers;
	}

	/**
	 * The offers here are two fixed trades, where Minecraft picks the trader's offers at random.
	 */
	protected void updateTrades(ServerLevel level) {
		offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.SHEARS), 4, 1, 0.05F));
		offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 3), new ItemStack(Items.LAPIS_LAZULI, 4), 8, 1, 0.05F));
	}
}
