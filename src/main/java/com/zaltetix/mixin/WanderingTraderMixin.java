/*
 * After a wandering trader builds its trades, it rarely adds one extra offer: the lapis upgrader
 * for two nether stars.
 */
package com.zaltetix.mixin;

import com.zaltetix.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WanderingTrader.class)
public abstract class WanderingTraderMixin {
    /**
     * 9 / 10000 = 0.0009, so about 9 in every 10,000 trade updates add the offer.
     */
    private static final float LAPIS_UPGRADER_TRADE_CHANCE = 9.0F / 10000.0F;

    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void uncraftingTools$addLapisUpgraderTrade(ServerLevel level, CallbackInfo callbackInfo) {
        // nextFloat gives a value from 0 up to but not including 1, so only rolls below 0.0009
        // continue.
        if (level.getRandom().nextFloat() >= LAPIS_UPGRADER_TRADE_CHANCE) {
            return;
        }

        WanderingTrader trader = (WanderingTrader)(Object)this;
        // Offer with a maximum of 1 use, 30 experience and a 0 price multiplier, so demand never
        // changes the cost of 2 nether stars.
        trader.getOffers().add(new MerchantOffer(
                new ItemCost(Items.NETHER_STAR, 2),
                new ItemStack(ModItems.LAPIS_UPGRADER),
                1,
                30,
                0.0F
        ));
    }
}
