/*
 * Exercises the experiment in which sulfur cubes pick up and carry the unchanting table. A cube
 * fed the table gains weight, opens the table's menu keeping the table's upgrades, and gives
 * mining fatigue to whoever holds it in a bucket. Landing from a height launches a round patch of
 * blocks. Each test turns the experiment on first. restore clears the player's hand, cursor, menu
 * and slowness afterwards so the shared player starts clean.
 */
package com.zaltetix.experiment;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.menu.UnchantingMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SulfurCubeContent;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SulfurCubeUnchantingTest {
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player();

    @BeforeEach
    void experimentOn() {
        ExperimentConfig.setSulfurCubesPickUpUnchantingTable(true);
    }

    @AfterEach
    void restore() {
        ExperimentConfig.setSulfurCubesPickUpUnchantingTable(false);
        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        player.containerMenu.setCarried(ItemStack.EMPTY);
        player.closeContainer();
        player.removeEffect(SLOWNESS);
    }

    /**
     * Spawns an adult cube centred on block x at z 0.5. With carrying set, the table is equipped
     * in the body slot as if already swallowed.
     */
    private SulfurCube cube(int x, int y, boolean carrying) {
        SulfurCube cube = EntityType.SULFUR_CUBE.create(level);
        cube.setPos(x + 0.5, y, 0.5);
        if (carrying) cube.setItemBySlot(EquipmentSlot.BODY, new ItemStack(ModBlocks.UNCHANTING_TABLE));
        level.addFreshEntity(cube);
        return cube;
    }

    private InteractionResult interact(SulfurCube cube, ItemStack held) {
        // Puts held in the main hand so the interaction uses it.
        player.setItemInHand(MAIN_HAND, held);
        return cube.interact(player, MAIN_HAND);
    }

    @Test
    void cubeSwallowsTheTableOpensItAndIsCarriedInABucket() {
        TestGame.site(new BlockPos(6000, 65, 0));
        SulfurCube cube = cube(6000, 65, false);
        ItemStack table = new ItemStack(ModBlocks.UNCHANTING_TABLE);
        table.set(ModDataComponents.CURSE_UPGRADE, true);
        // Feeding the upgraded table succeeds, and a tick later the cube's gravity is 0.8 rather
        // than the 0.08 the baby case below expects.
        assertEquals(InteractionResult.SUCCESS, interact(cube, table));
        TestGame.tick(1);
        assertEquals(0.8, cube.getAttributeValue(Attributes.GRAVITY), 1e-9);

        assertEquals(InteractionResult.SUCCESS, interact(cube, ItemStack.EMPTY));
        // Opening the carried table gives an UnchantingMenu that can remove curses, taken from the
        // table's curse upgrade.
        assertTrue(assertInstanceOf(UnchantingMenu.class, player.containerMenu).canRemoveCurses(), "the table's upgrades");
        // Moving 10 blocks away and ticking closes the menu back to the inventory menu.
        player.setPos(6010, 65, 0);
        TestGame.tick(1);
        assertSame(player.inventoryMenu, player.containerMenu, "out of reach closes it");

        // Bucketing the cube gives mining fatigue while the bucket is in hand, and emptying the
        // hand removes it by the next tick.
        interact(cube, new ItemStack(Items.BUCKET));
        TestGame.tick(1);
        assertNotNull(player.getEffect(MINING_FATIGUE));
        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        TestGame.tick(1);
        assertNull(player.getEffect(MINING_FATIGUE));
    }

    @Test
    void onlyAnAdultUnprimedCubeOrAFullBucketWithTheExperimentCarriesTheTable() {
        TestGame.site(new BlockPos(6020, 65, 0));
        SulfurCube carrier = cube(6020, 65, true);
        TestGame.tick(1);
        // Once turned into a baby, the cube's gravity returns to 0.08.
        carrier.setBaby(true);
        interact(carrier, ItemStack.EMPTY);
        TestGame.tick(1);
        assertEquals(0.08, carrier.getAttributeValue(Attributes.GRAVITY), 1e-9, "a baby loses the weight");
        carrier.setBaby(false);
        // A stone in hand, a baby cube and a primed cube all fail to open the menu.
        interact(carrier, new ItemStack(Items.STONE));
        carrier.setPrimed(true);
        interact(carrier, ItemStack.EMPTY);
        assertSame(player.inventoryMenu, player.containerMenu, "no menu for stone, a baby or a primed cube");
        carrier.discard();

        ItemStack bucket = new ItemStack(Items.SULFUR_CUBE_BUCKET);
        bucket.set(DataComponents.SULFUR_CUBE_CONTENT, new SulfurCubeContent(ItemStackTemplate.fromNonEmptyStack(new ItemStack(ModBlocks.UNCHANTING_TABLE))));
        // Slowness at amplifier 1 from another source must survive the bucket's effect being
        // cleared.
        player.addEffect(new MobEffectInstance(SLOWNESS, 200, 1, false, true, true));
        player.containerMenu.setCarried(bucket);
        TestGame.tick(1);
        assertNotNull(player.getEffect(MINING_FATIGUE), "a bucket on the cursor counts");
        player.containerMenu.setCarried(ItemStack.EMPTY);
        TestGame.tick(1);
        assertNull(player.getEffect(MINING_FATIGUE));
        assertEquals(1, player.getEffect(SLOWNESS).getAmplifier(), "a potion's stronger effect stays");

        // With the experiment off, offering the table to a fresh cube passes.
        ExperimentConfig.setSulfurCubesPickUpUnchantingTable(false);
        SulfurCube cube = cube(6020, 65, false);
        assertEquals(InteractionResult.PASS, interact(cube, new ItemStack(ModBlocks.UNCHANTING_TABLE)));
        cube.discard();
    }

    /** Lays a 7x7 stone floor at y 64 under x and drops the cube onto it from y 72. */
    private void drop(SulfurCube cube, int x) {
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                level.setBlock(new BlockPos(x + dx, 64, dz), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        cube.setPos(x + 0.5, 72, 0.5);
        // Resetting fall distance makes the fall count from y 72, 8 blocks above the floor.
        cube.fallDistance = 0;
        TestGame.tick(6);
    }

    private boolean launched(int x, int z) {
        // A floor block at y 64 that has turned to air was launched.
        return level.getBlockState(new BlockPos(x, 64, z)).isAir();
    }

    @Test
    void aHighLandingLaunchesADiscOfBlocksOnlyWithGriefingAndCooldown() {
        SulfurCube cube = cube(6060, 72, true);
        drop(cube, 6060);
        // Offset (3,1) from the landing spot, squared distance 9+1 = 10, is cleared while (3,2),
        // squared distance 13, stays, so the cleared area is round.
        assertTrue(launched(6060, 0) && launched(6063, 1));
        assertFalse(launched(6063, 2), "a disc, not a square");
        // Dropping again a few ticks after the first landing launches nothing.
        drop(cube, 6080);
        assertFalse(launched(6080, 0), "within 20 ticks");
        cube.discard();

        GameRules rules = level.getGameRules();
        // With mob griefing off, a fresh carrying cube launches nothing; the finally block sets
        // the rule back to true.
        rules.set(GameRules.MOB_GRIEFING, false, level.getServer());
        try {
            drop(cube(6100, 72, true), 6100);
            assertFalse(launched(6100, 0));
        } finally {
            rules.set(GameRules.MOB_GRIEFING, true, level.getServer());
        }
    }
}
