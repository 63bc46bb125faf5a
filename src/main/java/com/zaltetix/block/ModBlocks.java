package com.zaltetix.block;

import com.zaltetix.ZalteTixMod;
import com.zaltetix.item.UnchantingTableItem;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Each field registers its block, and for the machines also its block item, when the class
 * initializes. The two unhopper carriers get no item: they are never placed, only their models are
 * borrowed for upgraded hoppers.
 */
public final class ModBlocks {
    public static final Block UNCRAFTING_TABLE = register(
        "uncrafting_table",
        UncraftingTableBlock::new,
        BlockBehaviour.Properties.of().strength(2.5F)
    );
    public static final Block UNCOOK_FURNACE = register(
        "uncook_furnace",
        UncookFurnaceBlock::new,
        BlockBehaviour.Properties.of().strength(3.5F)
    );
    public static final Block UNBREWING_STAND = register(
        "unbrewing_stand",
        UnbrewingStandBlock::new,
        BlockBehaviour.Properties.of().strength(0.5F).noOcclusion()
    );
    public static final Block UNSMITHING_TABLE = register(
        "unsmithing_table",
        UnsmithingTableBlock::new,
        BlockBehaviour.Properties.of().strength(2.5F)
    );
    public static final Block UNCHANTING_TABLE = register(
        "unchanting_table",
        UnchantingTableBlock::new,
        UnchantingTableItem::new,
        BlockBehaviour.Properties.of().strength(5.0F, 1200.0F)
    );
    public static final Block STONE_UN_CUTTER = register(
        "stone_un_cutter",
        StoneUnCutterBlock::new,
        BlockBehaviour.Properties.of().strength(3.5F)
    );
    public static final Block REVERSED_JUKEBOX = register(
        "reversed_jukebox",
        ReversedJukeboxBlock::new,
        BlockBehaviour.Properties.of().strength(2.0F, 6.0F)
    );
    public static final Block UNHOPPER_VISUAL = registerBlock(
        "unhopper_visual",
        UnhopperVisualBlock::new,
        BlockBehaviour.Properties.of().noOcclusion()
    );
    public static final Block UPSIDE_DOWN_UNHOPPER_VISUAL = registerBlock(
        "upside_down_unhopper_visual",
        UnhopperVisualBlock::new,
        BlockBehaviour.Properties.of().noOcclusion()
    );

    private ModBlocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        return register(name, factory, BlockItem::new, properties);
    }

    /**
     * The block item shares the block's id, and useBlockDescriptionPrefix makes it show the
     * block's name.
     */
    private static Block register(
        String name,
        Function<BlockBehaviour.Properties, Block> factory,
        BiFunction<Block, Item.Properties, Item> itemFactory,
        BlockBehaviour.Properties properties
    ) {
        Block block = registerBlock(name, factory, properties);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, ZalteTixMod.id(name));
        Registry.register(BuiltInRegistries.ITEM, itemKey, itemFactory.apply(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
        return block;
    }

    /**
     * setId must run before the factory, because the block is built from these properties and
     * needs the key already on them.
     */
    private static Block registerBlock(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ZalteTixMod.id(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    /**
     * Calling this forces class initialization, so every register call above has run.
     */
    public static void initialize() {
    }
}
