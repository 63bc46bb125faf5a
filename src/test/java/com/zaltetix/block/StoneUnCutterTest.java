/*
 * Drives the stone uncutter through the same open and click helpers as the uncrafting table tests:
 * the server opens the menu when the player uses the block, and clicks go through the client's
 * game mode. Slot 0 is the input and slot 1 the output. closeMenu closes the menu and empties the
 * inventory after each test, so no items or open menu carry over. The damage test places the block
 * itself and switches the experiment flag on only for its second half.
 */
package com.zaltetix.block;

import static com.zaltetix.block.UncraftingTableTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.client.screen.StoneUnCutterScreen;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.menu.StoneUnCutterMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StoneUnCutterTest {
    private static final BlockPos POS = new BlockPos(1000, 64, 12);

    @AfterEach
    void closeMenu() {
        TestGame.player().closeContainer();
        TestGame.player().getInventory().clearContent();
    }

    @Test
    void slabsAndStairsUncutToTheirBlockAtOneCutsCost() {
        AbstractContainerMenu menu = open(POS, ModBlocks.STONE_UN_CUTTER);
        assertInstanceOf(StoneUnCutterMenu.class, menu);
        assertInstanceOf(StoneUnCutterScreen.class, TestGame.client().gui.screen());
        put(0, new ItemStack(Items.STONE_SLAB, 3));
        // A shift-click on the output moves the stone into the inventory.
        click(1, ClickType.QUICK_MOVE);
        assertEquals(1, count(Items.STONE));
        // One cut makes two slabs: the slab left over is too few for another stone.
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getSlot(1).getItem().isEmpty());

        // The leftover slab goes back to the inventory, so the input is empty before the stairs go
        // in.
        click(0, ClickType.QUICK_MOVE);
        put(0, new ItemStack(Items.STONE_STAIRS));
        // A plain pickup puts the stone on the cursor instead of in the inventory, and the single
        // stair is used up.
        click(1, ClickType.PICKUP);
        assertTrue(menu.getCarried().is(Items.STONE));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void anUncutItemGivesNothing() {
        AbstractContainerMenu menu = open(POS, ModBlocks.STONE_UN_CUTTER);
        put(0, new ItemStack(Items.STONE));
        // Stone put in the input shows no output.
        assertTrue(menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void theDamageExperimentHurtsWhatStandsOnTheBlock() {
        TestGame.level().setBlock(TestGame.site(POS), ModBlocks.STONE_UN_CUTTER.defaultBlockState(), 3);
        WanderingTrader trader = new WanderingTrader(EntityType.WANDERING_TRADER, TestGame.level());
        // The trader stands on top of the block, at one block above its position.
        trader.setPos(POS.getX() + 0.5, POS.getY() + 1, POS.getZ() + 0.5);
        TestGame.level().addFreshEntity(trader);
        try {
            // With the flag off the trader keeps full health; with it on, three ticks take exactly
            // three health.
            TestGame.tick(3);
            assertEquals(trader.getMaxHealth(), trader.getHealth());
            ExperimentConfig.setStoneUnCutterDamage(true);
            TestGame.tick(3);
            assertEquals(trader.getMaxHealth() - 3, trader.getHealth());
        } finally {
            // Runs even when an assertion fails, so later tests neither take damage from the block
            // nor meet the trader.
            ExperimentConfig.setStoneUnCutterDamage(false);
            trader.discard();
        }
    }
}
