/*
 * Drives the unbrewing stand and a vanilla brewing stand given a brewing boost, counting ticks to
 * pin down how long each cycle takes and when boost uses are spent. The unbrewing test opens the
 * stand's menu and screen, feeds a potion, and checks which ingredients come back in slots 1 and
 * 2. It also checks that an interrupted cycle starts over. The vanilla test checks that brewed
 * bottles carry a memory of their inputs. Both check that remaining uses survive breaking and
 * replacing the block.
 */
package com.zaltetix.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.block.UnbrewingStandBlock;
import com.zaltetix.client.screen.UnbrewingStandScreen;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.component.ReverseProcessMemory;
import com.zaltetix.item.ModItems;
import com.zaltetix.menu.UnbrewingStandMenu;
import com.zaltetix.upgrade.BrewingBoostHolder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class UnbrewingStandTest {
    private static final BlockPos SITE = new BlockPos(2000, 64, 40);

    /**
     * Builds a plain potion bottle of the given type, used both to fill slots and as the expected
     * stack.
     */
    private static ItemStack potion(Holder<Potion> potion) {
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    /**
     * Compares only the first expected.length slots, in order; ItemStack.matches also requires
     * equal counts and components, so a potion with an extra component would fail.
     */
    private static void assertSlots(Container container, ItemStack... expected) {
        for (int slot = 0; slot < expected.length; slot++) {
            assertTrue(ItemStack.matches(expected[slot], container.getItem(slot)));
        }
    }

    /**
     * Reads the remaining boost uses through the BrewingBoostHolder interface; both the modded and
     * the vanilla stand entities are cast to it.
     */
    private static int uses(BlockPos pos) {
        return ((BrewingBoostHolder) TestGame.level().getBlockEntity(pos)).getBrewingBoostUses();
    }

    @Test
    void unbrewsStepByStepAndTheBoostShortensTwoCompletedCycles() {
        BlockPos pos = TestGame.site(SITE);
        // The first use places the stand at pos, and the empty-handed use then opens its menu.
        TestGame.use(pos, new ItemStack(ModBlocks.UNBREWING_STAND));
        TestGame.use(pos, ItemStack.EMPTY);
        ItemStack boost = new ItemStack(ModItems.BREWING_BOOST, 3);
        try {
            UnbrewingStandMenu menu = assertInstanceOf(UnbrewingStandMenu.class, TestGame.player().containerMenu);
            TestGame.tick(1);
            assertInstanceOf(UnbrewingStandScreen.class, TestGame.client().gui.screen());
            // Two uses with a stack of 3 leave 2, so only one item is taken; the stand then
            // reports 2 uses.
            TestGame.use(pos, boost);
            TestGame.use(pos, boost);
            assertEquals(2, boost.getCount());
            Container stand = (Container) TestGame.level().getBlockEntity(pos);
            // A 100-tick head start that is thrown away: removing the potion for a tick and
            // putting it back means the cycle still needs 319+1 = 320 more ticks, so progress
            // resets when the input leaves.
            menu.getSlot(0).set(potion(Potions.SWIFTNESS));
            TestGame.tick(100);
            ItemStack taken = stand.removeItemNoUpdate(0);
            TestGame.tick(1);
            stand.setItem(0, taken);
            TestGame.tick(319);
            assertEquals(2, uses(pos));
            TestGame.tick(1);
            // The first boosted cycle turns swiftness into awkward and returns sugar and blaze
            // powder, spending one use (2 to 1).
            assertSlots(stand, potion(Potions.AWKWARD), new ItemStack(Items.SUGAR), new ItemStack(Items.BLAZE_POWDER));
            BlockState state = TestGame.level().getBlockState(pos);
            // The test expects the bottle flag at index 1 set and the one at index 0 clear after
            // this cycle.
            assertTrue(state.getValue(UnbrewingStandBlock.HAS_BOTTLE[1]) && !state.getValue(UnbrewingStandBlock.HAS_BOTTLE[0]));
            assertEquals(1, uses(pos));

            // With slot 1 emptied, the awkward potion unbrews to water in another boosted 320
            // ticks, putting nether wart in slot 1 and using the last boost.
            stand.removeItemNoUpdate(1);
            TestGame.tick(320);
            assertSlots(stand, potion(Potions.WATER), new ItemStack(Items.NETHER_WART), new ItemStack(Items.BLAZE_POWDER));
            assertEquals(0, uses(pos));

            // With no uses left the cycle takes 400 ticks: nothing changes at 399, and at 400 a
            // second nether wart stacks onto slot 1.
            stand.setItem(0, potion(Potions.AWKWARD));
            TestGame.tick(399);
            assertSlots(stand, potion(Potions.AWKWARD));
            TestGame.tick(1);
            assertSlots(stand, potion(Potions.WATER), new ItemStack(Items.NETHER_WART, 2));
        } finally {
            TestGame.player().closeContainer();
        }
        // The stand is at 0 uses, so this use is accepted and restores 2. The dropped stack
        // carries the 2 and the replaced block reads it back.
        TestGame.use(pos, boost);
        assertEquals(2, TestGame.breakAndPlace(pos).getOrDefault(ModDataComponents.BREWING_BOOST_USES, 0));
        assertEquals(2, uses(pos));
    }

    @Test
    void aBoostedVanillaStandBrewsIn320TicksAndStampsEveryPotion() {
        BlockPos pos = TestGame.site(SITE.offset(10, 0, 0));
        // A vanilla brewing stand given one boost; slot 3 holds the ingredient and slot 4 the
        // blaze powder fuel.
        TestGame.level().setBlock(pos, Blocks.BREWING_STAND.defaultBlockState(), 3);
        TestGame.use(pos, new ItemStack(ModItems.BREWING_BOOST));
        Container stand = (Container) TestGame.level().getBlockEntity(pos);
        stand.setItem(0, potion(Potions.WATER));
        stand.setItem(3, new ItemStack(Items.NETHER_WART));
        stand.setItem(4, new ItemStack(Items.BLAZE_POWDER));
        // Still water after 320 ticks. One tick later one of the two uses is spent, and the bottle
        // carries a brewing memory listing the water potion and the nether wart as inputs.
        TestGame.tick(320);
        assertSlots(stand, potion(Potions.WATER));
        TestGame.tick(1);
        assertEquals(1, uses(pos));
        ReverseProcessMemory memory = stand.getItem(0).get(ModDataComponents.REVERSE_PROCESS_MEMORY);
        assertTrue(memory.is(ReverseProcessMemory.Type.BREWING));
        assertTrue(ItemStack.listMatches(List.of(potion(Potions.WATER), new ItemStack(Items.NETHER_WART)), memory.inputs()));

        // Sugar is inserted and pulled out mid-brew; an abandoned brew spends no use, so the count
        // stays at 1 in the block and in the dropped stack.
        stand.setItem(3, new ItemStack(Items.SUGAR));
        TestGame.tick(100);
        stand.removeItemNoUpdate(3);
        TestGame.tick(1);
        assertEquals(1, uses(pos));
        assertEquals(1, TestGame.breakAndPlace(pos).getOrDefault(ModDataComponents.BREWING_BOOST_USES, 0));
        assertEquals(1, uses(pos));
    }
}
