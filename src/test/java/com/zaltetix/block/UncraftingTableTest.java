package com.zaltetix.block;

import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.client.screen.UncraftingScreen;
import com.zaltetix.menu.UncraftingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UncraftingTableTest {
    private static final BlockPos POS = new BlockPos(1000, 64, 0);

    /** Places the block, has the player use it with an empty hand and returns the menu the server opened. */
    static AbstractContainerMenu open(BlockPos pos, Block block) {
        TestGame.level().setBlock(TestGame.site(pos), block.defaultBlockState(), 3);
        TestGame.use(pos, ItemStack.EMPTY);
        return TestGame.player().containerMenu;
    }

    /** A click of the client's player in the open menu, as the screen sends it. */
    static void click(int slot, ClickType type) {
        TestGame.client().gameMode.handleInventoryMouseClick(TestGame.player().containerMenu.containerId, slot, 0, type, TestGame.client().player);
    }

    /** Picks the stack up and drops it into the slot. */
    static void put(int slot, ItemStack stack) {
        TestGame.player().containerMenu.setCarried(stack);
        click(slot, ClickType.PICKUP);
    }

    static int count(Item item) {
        int count = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack stack = TestGame.player().getInventory().getItem(i);
            count += stack.is(item) ? stack.getCount() : 0;
        }
        return count;
    }

    @AfterEach
    void closeMenu() {
        TestGame.player().closeContainer();
        TestGame.player().getInventory().clearContent();
    }

    @Test
    void tableUncraftsTheCheapestRecipeAndConsumesItsResultCount() {
        AbstractContainerMenu menu = open(POS, ModBlocks.UNCRAFTING_TABLE);
        assertInstanceOf(UncraftingMenu.class, menu);
        assertInstanceOf(UncraftingScreen.class, TestGame.client().gui.screen());
        // Planks and bamboo both fill two slots; the planks recipe makes more sticks per craft, so it wins.
        put(0, new ItemStack(Items.STICK, 5));
        click(1, ClickType.QUICK_MOVE);
        assertEquals(2, count(Items.OAK_PLANKS));
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        // One stick is too few for planks, so the bamboo recipe shows.
        assertTrue(menu.getSlot(1).getItem().is(Items.BAMBOO));
    }

    @Test
    void craftedItemGivesBackExactlyItsGrid() {
        open(POS.offset(6, 0, 0), Blocks.CRAFTING_TABLE);
        put(1, new ItemStack(Items.BAMBOO, 4));
        put(4, new ItemStack(Items.BAMBOO, 4));
        click(0, ClickType.QUICK_MOVE);
        assertEquals(4, count(Items.STICK));

        AbstractContainerMenu menu = open(POS, ModBlocks.UNCRAFTING_TABLE);
        // The shift-click above filled the last hotbar slot, menu slot 45 here.
        click(45, ClickType.QUICK_MOVE);
        click(1, ClickType.QUICK_MOVE);
        assertEquals(2, count(Items.BAMBOO));
        assertEquals(0, count(Items.OAK_PLANKS));
        assertEquals(3, menu.getSlot(0).getItem().getCount());
    }

    @Test
    void wornItemsReturnLessAndTooWornNothing() {
        AbstractContainerMenu menu = open(POS, ModBlocks.UNCRAFTING_TABLE);
        ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
        pickaxe.set(DataComponents.DAMAGE, 25);
        put(0, pickaxe);
        click(1, ClickType.QUICK_MOVE);
        // 90% left of 3 iron and 2 sticks keeps 4 items: any wear costs at least one.
        assertEquals(3, count(Items.IRON_INGOT));
        assertEquals(1, count(Items.STICK));
        assertTrue(menu.getSlot(0).getItem().isEmpty());

        ItemStack worn = new ItemStack(Items.IRON_PICKAXE);
        worn.set(DataComponents.DAMAGE, 38);
        put(0, worn);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void containersTheRecipeLeftMustComeFromThePlayer() {
        AbstractContainerMenu menu = open(POS, ModBlocks.UNCRAFTING_TABLE);
        put(0, new ItemStack(Items.CAKE));
        click(1, ClickType.QUICK_MOVE);
        assertEquals(0, count(Items.MILK_BUCKET));
        assertEquals(1, menu.getSlot(0).getItem().getCount());

        TestGame.player().getInventory().add(new ItemStack(Items.BUCKET, 4));
        click(1, ClickType.QUICK_MOVE);
        assertEquals(3, count(Items.MILK_BUCKET));
        assertEquals(1, count(Items.BUCKET));
        assertEquals(3, count(Items.WHEAT));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }
}
