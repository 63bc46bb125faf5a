/*
 * Tests the unhopper upgrade on vanilla hoppers. The upgrade installs only once; a powered
 * upgraded hopper moves items upward while an unpowered one behaves like a vanilla hopper. Its
 * model and collision shape follow the upside-down experiment setting, and the upgrade survives
 * breaking and placing the hopper again. Both tests build their hopper through upgradedHopper at
 * separate sites.
 */
package com.zaltetix.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltetix.TestGame;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import org.junit.jupiter.api.Test;

class UnhopperUpgradeTest {
    private static final BlockPos SITE = new BlockPos(5000, 64, 0);

    /**
     * Places a hopper facing the given way and uses a stack of two upgrades on it twice; only one
     * must be used, and the second use must show the already-installed message.
     */
    private static BlockPos upgradedHopper(BlockPos pos, Direction facing) {
        TestGame.site(pos);
        TestGame.level().setBlock(pos, Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, facing), 3);
        ItemStack upgrade = new ItemStack(ModItems.UNHOPPER_UPGRADE, 2);
        TestGame.use(pos, upgrade);
        TestGame.use(pos, upgrade);
        assertEquals(1, upgrade.getCount());
        assertEquals(Component.translatable("message.uncrafting_tools.unhopper_upgrade.already_installed"),
                TestGame.client().gui.hud.getOverlayMessage());
        return pos;
    }

    /**
     * The block must have a Container block entity, or the cast fails.
     */
    private static Container containerAt(BlockPos pos, Block block) {
        TestGame.level().setBlock(pos, block.defaultBlockState(), 3);
        return (Container) TestGame.level().getBlockEntity(pos);
    }

    @Test
    void aPoweredUpgradedHopperMovesItemsInReverseAndAnUnpoweredOneIsVanilla() {
        Level level = TestGame.level();
        BlockPos pos = upgradedHopper(SITE, Direction.DOWN);
        Container hopper = (Container) level.getBlockEntity(pos);
        Container above = containerAt(pos.above(), Blocks.CHEST);
        BlockPos below = pos.below();
        BlockPos south = pos.relative(Direction.SOUTH);
        level.setBlock(below.below(), Blocks.STONE.defaultBlockState(), 3);
        // The redstone block to the south powers the hopper.
        level.setBlock(south, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        hopper.setItem(0, new ItemStack(Items.IRON_INGOT, 2));
        ItemEntity gold = new ItemEntity(level, pos.getX() + 0.5, below.getY(), pos.getZ() + 0.5, new ItemStack(Items.GOLD_INGOT, 3));
        level.addFreshEntity(gold);
        TestGame.tick(1);
        // After one tick the powered hopper has pushed one iron up into the chest and pulled the
        // gold item from below into its slot 1.
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT), above.getItem(0)));
        assertTrue(gold.isRemoved() && ItemStack.matches(new ItemStack(Items.GOLD_INGOT, 3), hopper.getItem(1)));

        Container furnace = containerAt(below, Blocks.FURNACE);
        furnace.setItem(0, new ItemStack(Items.COAL, 2));
        furnace.setItem(2, new ItemStack(Items.IRON_INGOT));
        TestGame.tick(7);
        // The next transfer comes only eight ticks after the first, so after seven ticks the
        // furnace still has both coal.
        assertEquals(2, furnace.getItem(0).getCount());
        TestGame.tick(1);
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT, 2), above.getItem(0)));
        assertEquals(1, furnace.getItem(0).getCount());
        // On the eighth tick one coal is pulled from the fuel slot and one iron goes up, while the
        // iron in the furnace output stays.
        assertEquals(1, furnace.getItem(2).getCount());

        level.setBlock(south, Blocks.AIR.defaultBlockState(), 3);
        TestGame.tick(8);
        // Unpowered, it moves like a vanilla hopper: one iron is pulled back from the chest and
        // one coal is pushed back into the furnace.
        assertTrue(ItemStack.matches(new ItemStack(Items.IRON_INGOT), above.getItem(0)));
        assertEquals(2, furnace.getItem(0).getCount());
    }

    @Test
    void theShapeAndModelFollowTheExperimentAndTheUpgradeSurvivesBreaking() {
        Level level = TestGame.level();
        BlockPos pos = upgradedHopper(SITE.offset(10, 0, 0), Direction.WEST);
        TestGame.tick(1);
        assertTrue(TestGame.client().levelRenderer.geometryAt(pos).toString().contains("block/unhopper_visual_side"));
        // By default the model is the unhopper side and the shape is a full block high.
        assertEquals(1.0, level.getBlockState(pos).getShape(level, pos).bounds().maxY);
        boolean experiment = ExperimentConfig.upsideDownUnhoppers();
        // The setting is restored in finally so other tests see it as it was.
        ExperimentConfig.setUpsideDownUnhoppers(true);
        try {
            // The chunks are rebuilt so the renderer picks up the changed model.
            TestGame.client().levelRenderer.allChanged();
            assertTrue(TestGame.client().levelRenderer.geometryAt(pos).toString().contains("upside_down_unhopper_visual_side"));
            // Upside down, the shape tops out at 0.75, while the interaction shape still reaches
            // down to the block's floor.
            assertEquals(0.75, level.getBlockState(pos).getShape(level, pos).bounds().maxY);
            assertEquals(0.0, level.getBlockState(pos).getInteractionShape(level, pos).bounds().minY);
        } finally {
            ExperimentConfig.setUpsideDownUnhoppers(experiment);
        }

        // breakAndPlace returns the dropped stack, which must carry the upgrade, and the placed
        // hopper gets it back.
        assertTrue(TestGame.breakAndPlace(pos).getOrDefault(ModDataComponents.UNHOPPER_UPGRADE, false));
        assertTrue(((UnhopperUpgradeHolder) level.getBlockEntity(pos)).hasUnhopperUpgrade());
    }
}
