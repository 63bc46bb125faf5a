/*
 * Checks how the mod's items enter and leave the vanilla world. It covers how often upgrades
 * appear in loot chests, whether the smoker, brewing stand and hopper keep an installed upgrade on
 * their drops, when the wandering trader offers the lapis upgrader, the fuel value of the
 * uncrafting table, and whether ReverseRecipes caches are cleared on resource reload and on server
 * halt. Tests work at fixed sites in the shared TestGame level.
 */
package com.zaltetix.loot;

import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.item.ModItems;
import com.zaltetix.recipe.ReverseRecipes;

import java.util.List;
import java.util.Map;
import java.util.function.DoublePredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class LootTradeFuelTest {
    @Test
    void openedChestsHoldEachUpgradeNearItsChance() {
        BlockPos pos = TestGame.site(new BlockPos(10, 64, 10));
        TestGame.level().setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) TestGame.level().getBlockEntity(pos);
        // The order matches the chance arrays below, index by index.
        var items = List.of(ModItems.CURSES_UPGRADER, ModItems.FURNACE_UPGRADE, ModItems.BREWING_BOOST, ModItems.UNHOPPER_UPGRADE,
            ModItems.LAPIS_UPGRADER, ModItems.ENCHANT_UPGRADE);
        // Expected hits per chest for each item above, for each loot table; with a zero chance the
        // spread is 1, so a single hit still passes.
        Map.of(BuiltInLootTables.STRONGHOLD_LIBRARY, new float[] {0.01F, 0.25F, 0.06F, 0.08F, 0.03F, 0.03F},
            BuiltInLootTables.VILLAGE_WEAPONSMITH, new float[] {0, 0.20F, 0.12F, 0.08F, 0.03F, 0}).forEach((key, chances) -> {
            int chests = 20000;
            int[] counts = new int[items.size()];
            // Each seed fixes the loot roll, so every run of 20000 chests per table is repeatable.
            for (long seed = 1; seed <= chests; seed++) {
                chest.setLootTable(key);
                chest.setLootTableSeed(seed);
                // Using the chest empty-handed rolls its loot, and rolling clears the loot table,
                // which the next line checks.
                TestGame.use(pos, ItemStack.EMPTY);
                assertNull(chest.getLootTable());
                // Each of the 27 slots is emptied as it is read, so the next seed starts from an
                // empty chest; a slot with the item counts once, whatever its stack size.
                for (int slot = 0; slot < 27; slot++) {
                    int i = items.indexOf(chest.removeItemNoUpdate(slot).getItem());
                    if (i >= 0) {
                        counts[i]++;
                    }
                }
            }
            for (int i = 0; i < counts.length; i++) {
                // Four binomial standard deviations plus one; for 20000 chests at 0.25 that is 4 ×
                // sqrt(3750) + 1 ≈ 245.9, so counts from about 4754 to 5246 pass.
                double spread = 4 * Math.sqrt(chests * chances[i] * (1 - chances[i])) + 1;
                assertEquals(chests * chances[i], counts[i], spread, key + " " + items.get(i));
            }
        });
    }

    @Test
    void brokenVanillaBlocksKeepTheirUpgrade() {
        BlockPos pos = TestGame.site(new BlockPos(30, 64, 10));
        // Pairs a block with its upgrade item, the component its drop stores the upgrade in, and
        // the value that component should hold.
        record Upgrade(Block block, Item item, DataComponentType<?> component, Object installed) {}
        for (Upgrade upgrade : List.of(new Upgrade(Blocks.SMOKER, ModItems.FURNACE_UPGRADE, ModDataComponents.FURNACE_UPGRADE, true),
                new Upgrade(Blocks.BREWING_STAND, ModItems.BREWING_BOOST, ModDataComponents.BREWING_BOOST_USES, 2),
                new Upgrade(Blocks.HOPPER, ModItems.UNHOPPER_UPGRADE, ModDataComponents.UNHOPPER_UPGRADE, true))) {
            TestGame.level().setBlock(pos, upgrade.block().defaultBlockState(), 3);
            // Using the upgrade item on the block installs it before the block is broken.
            TestGame.use(pos, new ItemStack(upgrade.item()));
            assertTrue(TestGame.player().gameMode.destroyBlock(pos));
            List<ItemEntity> drops = TestGame.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
            // Drops within one block of the site are discarded here so they are not counted again
            // in the next iteration.
            drops.forEach(ItemEntity::discard);
            assertTrue(drops.size() == 1 && drops.get(0).getItem().is(upgrade.block().asItem()));
            // Smoker and hopper record true, while the brewing stand records 2 remaining boost
            // uses.
            assertEquals(upgrade.installed(), drops.get(0).getItem().get(upgrade.component()), upgrade.block().toString());
        }
    }

    @Test
    void wanderingTraderOffersTheLapisUpgraderOnlyBelowItsChance() {
        ServerLevel level = TestGame.level();
        // The level's random is seeded so its first float falls just below 0.0009, and the offer
        // must then appear as the trader's last offer.
        level.getRandom().setSeed(seedRolling(roll -> roll >= 0.00089 && roll < 0.0009));
        MerchantOffer offer = new WanderingTrader(EntityType.WANDERING_TRADER, level).getOffers().getLast();
        assertTrue(offer.getResult().is(ModItems.LAPIS_UPGRADER) && offer.getItemCostA().item().value() == Items.NETHER_STAR);
        // The offer costs two nether stars, can be used once and gives 30 XP.
        assertEquals(List.of(2, 1, 30), List.of(offer.getItemCostA().count(), offer.getMaxUses(), offer.getXp()));

        // A first float at or just above 0.0009 must leave the lapis upgrader out of every offer.
        level.getRandom().setSeed(seedRolling(roll -> roll >= 0.0009 && roll < 0.00091));
        assertTrue(new WanderingTrader(EntityType.WANDERING_TRADER, level).getOffers().stream()
            .noneMatch(other -> other.getResult().is(ModItems.LAPIS_UPGRADER)));
    }

    @Test
    void uncraftingTableBurnsOneAndAHalfSmelts() {
        // 300 ticks is one and a half 200-tick smelts.
        assertEquals(300, TestGame.server().fuelValues().burnDuration(new ItemStack(ModBlocks.UNCRAFTING_TABLE)));
    }

    @Test
    void reverseRecipeCachesAreDroppedOnReloadAndStop() {
        ItemStack swiftness = PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);
        // A level that brews swiftness from mundane and nether wart builds the cache that later calls reuse.
        ServerLevel other = new ServerLevel(TestGame.server()) {
            @Override public PotionBrewing potionBrewing() {
                return new PotionBrewing(List.of(new PotionBrewing.Mix(Potions.MUNDANE, Ingredient.of(Items.NETHER_WART), Potions.SWIFTNESS)));
            }
        };
        try {
            // Each event is run in turn: a resource reload on the shared server, and a halt of a
            // new MinecraftServer.
            for (Runnable event : List.<Runnable>of(TestGame.server()::reloadResources, () -> new MinecraftServer().halt(false))) {
                ReverseRecipes.clearCaches();
                // This lookup fills the cache with the nether-wart answer, and the main level then
                // gets that same cached answer back.
                ReverseRecipes.findUnbrew(other, swiftness);
                assertTrue(ReverseRecipes.findUnbrew(TestGame.level(), swiftness).orElseThrow().ingredient().is(Items.NETHER_WART));
                event.run();
                // After the event the lookup is rebuilt from the main level's brewing and finds
                // sugar instead.
                assertTrue(ReverseRecipes.findUnbrew(TestGame.level(), swiftness).orElseThrow().ingredient().is(Items.SUGAR));
            }
        } finally {
            // Clears again so the entries cached by this test do not leak into others.
            ReverseRecipes.clearCaches();
        }
    }

    /**
     * Counts up from seed 0 until a fresh RandomSource's first nextFloat passes the predicate; it
     * never returns if no seed does.
     */
    private static long seedRolling(DoublePredicate wanted) {
        long seed = 0;
        while (!wanted.test(RandomSource.create(seed).nextFloat())) {
            seed++;
        }
        return seed;
    }
}
