/*
 * Exercises the uncook furnace, which turns a smelted item back into its raw form plus the fuel it
 * took, and the furnace upgrade on both this furnace and a vanilla one. Tick counts fix the cycle
 * length at 200 ticks, or 100 with the upgrade, and show that taking the input out restarts the
 * cycle. Other cases show that charcoal is refused and a full output blocks work. The vanilla case
 * checks extra operations per fuel item and that its output remembers its input. Both upgrade
 * cases check that the upgrade survives breaking and replacing the block.
 */
package com.zaltetix.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.block.UncookFurnaceBlock;
import com.zaltetix.client.screen.UncookFurnaceScreen;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.item.ModItems;
import com.zaltetix.menu.UncookFurnaceMenu;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class UncookFurnaceTest {
    private static final BlockPos SITE = new BlockPos(2000, 64, 0);

    /**
     * Exact match of item, count and components between expected and the stack in the given slot.
     */
    private static boolean holds(Container container, int slot, ItemStack expected) {
        return ItemStack.matches(expected, container.getItem(slot));
    }

    @Test
    void uncooksAStackCycleByCycleAndTheUpgradeHalvesTheCycleAndSurvivesBreaking() {
        BlockPos pos = TestGame.site(SITE);
        // Places the furnace, then the empty-handed use opens its menu.
        TestGame.use(pos, new ItemStack(ModBlocks.UNCOOK_FURNACE));
        TestGame.use(pos, ItemStack.EMPTY);
        try {
            UncookFurnaceMenu menu = assertInstanceOf(UncookFurnaceMenu.class, TestGame.player().containerMenu);
            TestGame.tick(1);
            assertInstanceOf(UncookFurnaceScreen.class, TestGame.client().gui.screen());
            // Three ingots in the input slot. After 199 ticks the furnace is lit but has no
            // output. At 200 ticks one raw iron is in slot 2, one coal in slot 1, and the input is
            // down to 2.
            menu.getSlot(0).set(new ItemStack(Items.IRON_INGOT, 3));
            Container furnace = (Container) TestGame.level().getBlockEntity(pos);
            TestGame.tick(199);
            assertTrue(TestGame.level().getBlockState(pos).getValue(UncookFurnaceBlock.LIT));
            assertTrue(furnace.getItem(2).isEmpty());
            TestGame.tick(1);
            assertTrue(holds(furnace, 2, new ItemStack(Items.RAW_IRON)) && holds(furnace, 1, new ItemStack(Items.COAL)));
            assertEquals(2, furnace.getItem(0).getCount());

            // Two uses consume only one of the 2 upgrade items. The next cycle then takes 100
            // ticks, doubling both the raw iron and the coal.
            ItemStack upgrade = new ItemStack(ModItems.FURNACE_UPGRADE, 2);
            TestGame.use(pos, upgrade);
            TestGame.use(pos, upgrade);
            assertEquals(1, upgrade.getCount());
            TestGame.tick(100);
            assertTrue(holds(furnace, 2, new ItemStack(Items.RAW_IRON, 2)) && holds(furnace, 1, new ItemStack(Items.COAL, 2)));
        } finally {
            TestGame.player().closeContainer();
        }
        // The dropped stack carries the upgrade flag, and the replaced block entity reports it
        // through FurnaceUpgradeHolder.
        assertTrue(TestGame.breakAndPlace(pos).getOrDefault(ModDataComponents.FURNACE_UPGRADE, false));
        assertTrue(((FurnaceUpgradeHolder) TestGame.level().getBlockEntity(pos)).hasFurnaceUpgrade());
    }

    @Test
    void refusesCoalAndAFullOutputAndRestartsWhenTheInputIsTaken() {
        BlockPos pos = TestGame.site(SITE.offset(10, 0, 0));
        TestGame.use(pos, new ItemStack(ModBlocks.UNCOOK_FURNACE));
        Container furnace = (Container) TestGame.level().getBlockEntity(pos);
        // Charcoal gets no uncook recipe, so after 201 ticks nothing is produced.
        furnace.setItem(0, new ItemStack(Items.CHARCOAL));
        TestGame.tick(201);
        furnace.setItem(0, new ItemStack(Items.IRON_INGOT));
        // A full output stack of 64 raw iron blocks the ingot: no coal is produced and the block
        // does not light.
        furnace.setItem(2, new ItemStack(Items.RAW_IRON, 64));
        TestGame.tick(201);
        assertTrue(furnace.getItem(1).isEmpty());
        assertFalse(TestGame.level().getBlockState(pos).getValue(UncookFurnaceBlock.LIT));

        // Once the output is cleared, 150 ticks of progress are lost by removing the ingot for one
        // tick. The cycle then needs a full 199+1 ticks after the ingot returns.
        furnace.setItem(2, ItemStack.EMPTY);
        TestGame.tick(150);
        ItemStack input = furnace.removeItemNoUpdate(0);
        TestGame.tick(1);
        furnace.setItem(0, input);
        TestGame.tick(199);
        assertTrue(furnace.getItem(2).isEmpty());
        TestGame.tick(1);
        assertTrue(holds(furnace, 2, new ItemStack(Items.RAW_IRON)));
    }

    @Test
    void anUpgradedVanillaFurnaceBurnsThreeMoreOperationsAndStampsAWholeStack() {
        BlockPos pos = TestGame.site(SITE.offset(20, 0, 0));
        TestGame.level().setBlock(pos, Blocks.FURNACE.defaultBlockState(), 3);
        TestGame.use(pos, new ItemStack(ModItems.FURNACE_UPGRADE));
        Container furnace = (Container) TestGame.level().getBlockEntity(pos);
        ItemStack raw = new ItemStack(Items.RAW_IRON, 12);
        // An epic rarity on the raw input lets the test see whether the smelted output remembers
        // its input's components.
        raw.set(DataComponents.RARITY, Rarity.EPIC);
        furnace.setItem(1, new ItemStack(Items.COAL));
        furnace.setItem(0, raw);
        TestGame.tick(2400);
        // Coal burns 1600 ticks, 8 operations of 200; the upgrade adds 3 more.
        assertEquals(11, furnace.getItem(2).getCount());
        // Looking up the uncook recipe for the 11 smelted ingots returns raw iron that still has
        // epic rarity, so the remembered input survives the round trip.
        ItemStack uncooked = ReverseRecipes.findUncook(TestGame.level(), furnace.getItem(2)).orElseThrow().raw();
        assertEquals(Rarity.EPIC, uncooked.get(DataComponents.RARITY));
        assertTrue(TestGame.breakAndPlace(pos).getOrDefault(ModDataComponents.FURNACE_UPGRADE, false));
        assertTrue(((FurnaceUpgradeHolder) TestGame.level().getBlockEntity(pos)).hasFurnaceUpgrade());
    }
}
