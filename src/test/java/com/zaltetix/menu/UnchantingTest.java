/*
 * Drives the unchanting table through server menu calls, client clicks and its screen. It covers
 * picking one enchantment to remove, books and curses, installing upgrades and how they raise the
 * refund, and how the enchanting table and the anvil record XP and lapis memory that later feeds
 * the refund. Helpers build stacks with given sharpness, unbreaking and binding levels plus
 * memory, open blocks, shift-click through the client game mode, and sum and remove XP orbs near
 * the table. closeAndEmpty resets the shared player after each test.
 */
package com.zaltetix.menu;

import static com.zaltetix.component.ModDataComponents.ENCHANT_XP_MEMORY;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.client.screen.UnchantingScreen;
import com.zaltetix.component.EnchantXpMemory;
import com.zaltetix.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;

class UnchantingTest {
    /**
     * Shared site for every test; the enchanting table and anvil are placed one block north and
     * south of it.
     */
    private static final BlockPos POS = new BlockPos(3010, 64, 10);
    private static final ServerPlayer PLAYER = TestGame.player();

    @Test
    void screenPicksOneEnchantmentAndTheBookTurns() {
        AbstractContainerMenu menu = open(ModBlocks.UNCHANTING_TABLE, POS);
        PLAYER.getInventory().setItem(0, enchanted(DIAMOND_SWORD, 3, 2, 0));
        // Menu slot 5 + 27 is inventory slot 0, the first hotbar slot, after the table's five
        // slots and the 27 main slots, so this shift-clicks the sword into the table.
        click(menu, 5 + 27);
        TestGame.tick(2);
        UnchantingScreen screen = assertInstanceOf(UnchantingScreen.class, Minecraft.getInstance().gui.screen());
        // The picker right of the shifted GUI: a header, then the rows "all", sharpness, unbreaking.
        int rows = Math.max(1, (screen.height - 166) / 2 + (166 - 24 - 3 * 19) / 2) + 18;
        // The picker's top is max(1, (height − 166) / 2 + 42) + 18, where 42 is (166 − 24 − 57) /
        // 2; row 2 is then 2 × 19 lower, and the click lands 5 pixels into it at x 128 of the
        // centred 176-wide GUI.
        screen.mouseClicked(new MouseButtonEvent((screen.width - 176) / 2 + 128, rows + 2 * 19 + 5, 0), false);
        // Choice 2 is the unbreaking row, since 0 is "all" and 1 is sharpness.
        assertEquals(2, ((UnchantingMenu) menu).getSelectedChoice());
        click(menu, 1);
        // Taking the output leaves a sword with only Sharpness 3.
        assertTrue(PLAYER.getInventory().contains(enchanted(DIAMOND_SWORD, 3, 0, 0)));
        int xp = orbs();
        // Removing Unbreaking 2 drops between 7 and 13 XP as orbs.
        assertTrue(xp >= 7 && xp <= 13, "xp " + xp);
        var book = (UnchantingTableBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS);
        // On the client, the table's book is opening and the rendered models include a book.
        assertTrue(book.open > 0 && Minecraft.getInstance().levelRenderer.renderBlockEntities(Vec3.atCenterOf(POS), 0)
                .models().stream().anyMatch(model -> model.model() instanceof BookModel));
    }

    @Test
    void booksCursesAndChoicesFollowTheRules() {
        AbstractContainerMenu menu = open(ModBlocks.UNCHANTING_TABLE, POS);
        // An item whose only enchantment is a curse is refused as input.
        assertFalse(menu.getSlot(0).mayPlace(enchanted(DIAMOND_SWORD, 0, 0, 1)));
        menu.getSlot(0).set(memory(enchanted(DIAMOND_SWORD, 2, 1, 1), 30, 3));
        menu.getSlot(3).set(new ItemStack(BOOK, 2));
        // Button ids 3 and -1 are rejected.
        assertFalse(menu.clickMenuButton(PLAYER, 3) || menu.clickMenuButton(PLAYER, -1));
        assertTrue(menu.clickMenuButton(PLAYER, 1));
        // Sharpness is one of two ordinary enchantments: the book takes half the memory.
        assertTrue(ItemStack.isSameItemSameComponents(memory(enchanted(ENCHANTED_BOOK, 2, 0, 0), 15, 1), menu.getSlot(4).getItem()));
        // The sword keeps the other 15 XP, and the 3 lapis split as 1 to the book and 2 to the
        // sword.
        assertTrue(ItemStack.isSameItemSameComponents(memory(enchanted(DIAMOND_SWORD, 0, 1, 1), 15, 2), menu.getSlot(1).getItem()));
        // All: the curse stays without the curses upgrader, the book pays no XP and is used up.
        assertTrue(menu.clickMenuButton(PLAYER, 0));
        assertTrue(ItemStack.isSameItemSameComponents(enchanted(DIAMOND_SWORD, 0, 0, 1), menu.getSlot(1).getItem()));
        click(menu, 4);
        assertEquals(0, orbs());
        // Taking the book yields no orbs and uses up one of the two blank books.
        assertEquals(1, menu.getSlot(3).getItem().getCount());
        menu.getSlot(0).set(enchanted(ENCHANTED_BOOK, 1, 0, 0));
        // An enchanted book as input gives a plain book as the main output.
        assertTrue(menu.getSlot(1).getItem().is(BOOK));
    }

    @Test
    void upgradesInstallOnceAndRaiseTheRefund() {
        open(ModBlocks.UNCHANTING_TABLE, POS);
        for (Item upgrade : List.of(ModItems.CURSES_UPGRADER, ModItems.LAPIS_UPGRADER, ModItems.ENCHANT_UPGRADE)) {
            ItemStack stack = new ItemStack(upgrade, 2);
            TestGame.use(POS, stack);
            TestGame.use(POS, stack);
            // Each upgrade is used twice from a stack of two but only one is taken, so each
            // installs once.
            assertEquals(1, stack.getCount(), upgrade.toString());
        }
        // A null pos reopens the table at POS without placing it again, so the upgrades just
        // installed stay.
        AbstractContainerMenu menu = open(ModBlocks.UNCHANTING_TABLE, null);
        ItemStack sword = memory(enchanted(DIAMOND_SWORD, 1, 0, 1), 100, 0);
        // A repair cost is set so the output can be checked to have lost it.
        sword.set(DataComponents.REPAIR_COST, 4);
        menu.getSlot(0).set(sword);
        // 1 lapis for 1 ordinary enchantment +2; 100 XP +2%; the curse and the repair cost go.
        assertEquals(3, menu.getSlot(2).getItem().getCount());
        // The output compares equal to a bare diamond sword.
        assertTrue(ItemStack.isSameItemSameComponents(new ItemStack(DIAMOND_SWORD), menu.getSlot(1).getItem().copy()));
        click(menu, 2);
        // Shift-clicking the lapis output also completes the unchant: 102 XP is 100 plus 2%.
        assertEquals(102, orbs());
        var table = (UnchantingTableBlockEntity) TestGame.level().getBlockEntity(POS);
        // The lapis upgrader no longer shows after this one use.
        assertFalse(table.hasLapisUpgrader());
        // The permanent upgrades travel on the dropped table.
        TestGame.breakAndPlace(POS);
        table = (UnchantingTableBlockEntity) TestGame.level().getBlockEntity(POS);
        assertTrue(table.hasCursesUpgrader() && table.hasEnchantUpgrade());
    }

    @Test
    void enchantingTableAndAnvilMemoryFeedTheRefund() {
        open(ModBlocks.UNCHANTING_TABLE, POS);
        AbstractContainerMenu enchanting = open(Blocks.ENCHANTING_TABLE, POS.offset(0, 0, -1));
        // Level 30 allows the third enchanting option, chosen by button 2.
        PLAYER.experienceLevel = 30;
        enchanting.getSlot(0).set(new ItemStack(DIAMOND_SWORD));
        enchanting.getSlot(1).set(new ItemStack(LAPIS_LAZULI, 3));
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(enchanting.containerId, 2);
        ItemStack enchanted = enchanting.getSlot(0).getItem();
        // The memory holds 306 points, the cost of levels 27, 28 and 29 (97 + 102 + 107), plus the
        // 3 lapis paid.
        assertEquals(new EnchantXpMemory(306, 3), enchanted.get(ENCHANT_XP_MEMORY));
        enchanting.getSlot(0).set(ItemStack.EMPTY);

        AbstractContainerMenu anvil = open(Blocks.ANVIL, POS.offset(0, 0, 1));
        PLAYER.experienceLevel = 10;
        anvil.getSlot(0).set(enchanted);
        anvil.getSlot(1).set(memory(enchanted(ENCHANTED_BOOK, 0, 0, 1), 50, 2));
        click(anvil, 2);
        // Level 9 spent (25 points) on top of both inputs' memory; also when shift-clicked.
        assertEquals(9, PLAYER.experienceLevel);
        // The shift-clicked anvil result is in inventory slot 8.
        ItemStack combined = PLAYER.getInventory().getItem(8).copy();
        // 381 points is 306 from the sword, 50 from the book and 25 for the anvil level; the 5
        // lapis are 3 plus 2.
        assertEquals(new EnchantXpMemory(306 + 50 + 25, 5), combined.get(ENCHANT_XP_MEMORY));

        AbstractContainerMenu menu = open(ModBlocks.UNCHANTING_TABLE, null);
        menu.getSlot(0).set(combined);
        // The refund returns all 5 remembered lapis.
        assertEquals(5, menu.getSlot(2).getItem().getCount());
        click(menu, 1);
        // The orbs carry the full 381 remembered points.
        assertEquals(381, orbs());
    }

    @AfterEach
    void closeAndEmpty() {
        PLAYER.closeContainer();
        PLAYER.getInventory().clearContent();
        PLAYER.experienceLevel = 0;
        // Called only to discard the orbs left over, so the next test starts at zero.
        orbs();
    }

    /** Places the block (unless pos is null: the table at POS) and opens it. */
    private static AbstractContainerMenu open(Block block, BlockPos pos) {
        if (pos != null) {
            // Only the POS constant itself, compared by identity, is routed through TestGame.site;
            // other positions are set directly.
            TestGame.level().setBlock(pos == POS ? TestGame.site(POS) : pos, block.defaultBlockState(), 3);
        }
        TestGame.use(pos == null ? POS : pos, ItemStack.EMPTY);
        return PLAYER.containerMenu;
    }

    private static void click(AbstractContainerMenu menu, int slot) {
        // A shift-click with button 0 made through the client game mode, so it goes from the
        // client to the server.
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, slot, 0, ClickType.QUICK_MOVE, PLAYER);
    }

    /** The XP of the orbs dropped since the last call, which are removed. */
    private static int orbs() {
        // Orbs within three blocks of POS count, wherever the table or other blocks are.
        List<ExperienceOrb> orbs = TestGame.level().getEntitiesOfClass(ExperienceOrb.class, new AABB(POS).inflate(3));
        orbs.forEach(ExperienceOrb::discard);
        return orbs.stream().mapToInt(ExperienceOrb::getValue).sum();
    }

    /** The item with the levels of sharpness, unbreaking and the curse of binding (0: none). */
    private static ItemStack enchanted(Item item, int... levels) {
        ItemStack stack = new ItemStack(item);
        // Index i of levels gives the level of keys[i]; levels must have at least three values or
        // the loop throws.
        List<ResourceKey<Enchantment>> keys = List.of(SHARPNESS, UNBREAKING, BINDING_CURSE);
        EnchantmentHelper.updateEnchantments(stack, enchantments -> {
            for (int i = 0; i < 3; i++) {
                // Zero levels are skipped, so no entry is set for them.
                if (levels[i] > 0) {
                    enchantments.set(BuiltInRegistries.ENCHANTMENT.get(keys.get(i).identifier()).orElseThrow(), levels[i]);
                }
            }
        });
        return stack;
    }

    private static ItemStack memory(ItemStack stack, int xp, int lapis) {
        // Overwrites any memory already on the stack and returns the same stack, so calls can be
        // nested.
        stack.set(ENCHANT_XP_MEMORY, new EnchantXpMemory(xp, lapis));
        return stack;
    }
}
