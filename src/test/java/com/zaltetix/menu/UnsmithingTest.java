/*
 * Tests the unsmithing table and ReverseRecipes.findUnsmith. The table splits an enchanted
 * netherite sword into its upgrade template, an ingot and a diamond sword that keeps its
 * enchantment. Trimmed armour yields the trim template, the bare armour and the trim material,
 * while a plain diamond sword has no reverse. A result forged in a vanilla smithing table gives
 * back exactly the inputs it was made from, one of each.
 */
package com.zaltetix.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.client.screen.UnsmithingScreen;
import com.zaltetix.recipe.ReverseRecipes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.equipment.trim.*;
import org.junit.jupiter.api.Test;

import static net.minecraft.world.item.Items.*;

class UnsmithingTest {
    private static final BlockPos POS = new BlockPos(3000, 64, 10);

    @Test
    void tableTakesAnEnchantedNetheriteSwordApart() {
        TestGame.level().setBlock(TestGame.site(POS), ModBlocks.UNSMITHING_TABLE.defaultBlockState(), 3);
        ItemStack sword = new ItemStack(NETHERITE_SWORD);
        EnchantmentHelper.updateEnchantments(sword, e -> e.set(BuiltInRegistries.ENCHANTMENT.get(Enchantments.SHARPNESS.identifier()).orElseThrow(), 2));
        // Inventory slot 9 is the first main slot above the hotbar.
        TestGame.player().getInventory().setItem(9, sword.copy());
        TestGame.use(POS, ItemStack.EMPTY);
        TestGame.tick(1);
        AbstractContainerMenu menu = TestGame.player().containerMenu;
        try {
            assertInstanceOf(UnsmithingScreen.class, Minecraft.getInstance().gui.screen());
            // A shift-click on menu slot 4 moves the sword into the table, and picking up slot 2
            // puts the diamond sword on the cursor.
            Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, 4, 0, ClickType.QUICK_MOVE, TestGame.player());
            Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, 2, 0, ClickType.PICKUP, TestGame.player());
            assertTrue(menu.getSlot(0).getItem().isEmpty());
            assertTrue(TestGame.player().getInventory().contains(new ItemStack(NETHERITE_UPGRADE_SMITHING_TEMPLATE)));
            assertTrue(TestGame.player().getInventory().contains(new ItemStack(NETHERITE_INGOT)));
            // transmuteCopy keeps the sword's components, so the carried diamond sword must still
            // hold Sharpness 2.
            assertTrue(ItemStack.matches(sword.transmuteCopy(DIAMOND_SWORD, 1), menu.getCarried()));
        } finally {
            // The cursor is cleared before closing, so closing does not hand the carried sword
            // back to the inventory.
            menu.setCarried(ItemStack.EMPTY);
            TestGame.player().closeContainer();
            TestGame.player().getInventory().clearContent();
        }
    }

    @Test
    void findsTrimsAndPrefersSmithingMemory() {
        ItemStack armour = new ItemStack(IRON_CHESTPLATE);
        armour.set(DataComponents.TRIM, new ArmorTrim(new TrimMaterial(Identifier.withDefaultNamespace("gold_ingot")),
                new TrimPattern(Identifier.withDefaultNamespace("coast"))));
        assertOutputs(armour, new ItemStack(COAST_ARMOR_TRIM_SMITHING_TEMPLATE), new ItemStack(IRON_CHESTPLATE), new ItemStack(GOLD_INGOT));
        // A plain diamond sword has no reverse recipe.
        assertTrue(ReverseRecipes.findUnsmith(TestGame.level(), new ItemStack(DIAMOND_SWORD)).isEmpty());

        // The vanilla smithing table stamps what it was given; exactly those inputs come back.
        SmithingMenu smithing = new SmithingMenu(0, TestGame.player().getInventory(), ContainerLevelAccess.create(TestGame.level(), POS));
        ItemStack[] inputs = {new ItemStack(NETHERITE_UPGRADE_SMITHING_TEMPLATE), new ItemStack(DIAMOND_SWORD), new ItemStack(NETHERITE_INGOT)};
        // A repair cost on the template shows that components on the inputs come back unchanged.
        inputs[0].set(DataComponents.REPAIR_COST, 3);
        for (int i = 0; i < 3; i++) {
            // Each input slot gets its own stack of two.
            smithing.getSlot(i).set(inputs[i].copyWithCount(2));
        }
        // matches also compares counts, so each output must be a single item even though the
        // inputs were stacks of two.
        assertOutputs(smithing.getSlot(3).getItem(), inputs);
    }

    private static void assertOutputs(ItemStack forged, ItemStack... expected) {
        // Only the first three outputs are compared, so expected needs at least three stacks.
        var outputs = ReverseRecipes.findUnsmith(TestGame.level(), forged).orElseThrow().copyOutputs();
        for (int i = 0; i < 3; i++) {
            assertTrue(ItemStack.matches(expected[i], outputs.get(i)));
        }
    }
}
