/*
 * Registers four block entity types under the mod namespace, each tied to one block from
 * ModBlocks. All the work happens in static field initializers, so the types exist once the class
 * is loaded. Every type takes a constructor reference as its factory, which the game calls with a
 * position and block state to build the entity. Other code, such as UnchantingTableBlock's ticker,
 * compares against these constants.
 */
package com.zaltetix.block;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.block.entity.ReversedJukeboxBlockEntity;
import com.zaltetix.block.entity.UnbrewingStandBlockEntity;
import com.zaltetix.block.entity.UnchantingTableBlockEntity;
import com.zaltetix.block.entity.UncookFurnaceBlockEntity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    /**
     * Set.of with a single block means this type is valid only on the uncook furnace block, not on
     * any other block.
     */
    public static final BlockEntityType<UncookFurnaceBlockEntity> UNCOOK_FURNACE = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ZalteTixMod.id("uncook_furnace"),
        new BlockEntityType<>(UncookFurnaceBlockEntity::new, Set.of(ModBlocks.UNCOOK_FURNACE))
    );
    /**
     * Same pattern as above: id unbrewing_stand, bound to only the unbrewing stand block.
     */
    public static final BlockEntityType<UnbrewingStandBlockEntity> UNBREWING_STAND = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ZalteTixMod.id("unbrewing_stand"),
        new BlockEntityType<>(UnbrewingStandBlockEntity::new, Set.of(ModBlocks.UNBREWING_STAND))
    );
    public static final BlockEntityType<UnchantingTableBlockEntity> UNCHANTING_TABLE = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ZalteTixMod.id("unchanting_table"),
        new BlockEntityType<>(UnchantingTableBlockEntity::new, Set.of(ModBlocks.UNCHANTING_TABLE))
    );
    /**
     * Registered last of the four; the order of these field initializers is the order in which the
     * types enter the registry.
     */
    public static final BlockEntityType<ReversedJukeboxBlockEntity> REVERSED_JUKEBOX = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ZalteTixMod.id("reversed_jukebox"),
        new BlockEntityType<>(ReversedJukeboxBlockEntity::new, Set.of(ModBlocks.REVERSED_JUKEBOX))
    );

    private ModBlockEntities() {
    }

    /**
     * Empty; calling it loads the class, which runs the static registrations above. Initialization
     * order is fixed in ZalteTixMod.onInitialize.
     */
    public static void initialize() {
    }
}
