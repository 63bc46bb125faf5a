// Stand-in for Minecraft's Blocks, plain, for this mod's calls.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	public static final Block AIR = register("air", Block::new, Properties.of().air().noCollision().replaceable().noLootTable());
	public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F));
	public static final Block STONE_SLAB = register("stone_slab", Block::new, Properties.of().strength(2.0F, 6.0F));
	public static final Block STONE_STAIRS = register("stone_stairs", Block::new, Properties.of().strength(1.5F, 6.0F));
	public static final Block SAND = register("sand", Block::new, Properties.of().strength(0.5F));
	public static final Block BEDROCK = register("bedrock", Block::new, Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
	public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new, Properties.of().strength(5.0F, 6.0F));
	public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5F));
	public static final Block HOPPER = register("hopper", HopperBlock::new, Properties.of().strength(3.0F, 4.8F).noOcclusion());
	public static final Block FURNACE = register("furnace", p -> new FurnaceBlock(p, () -> BlockEntityTypes.FURNACE), furnaceProperties());
	public static final Block SMOKER = register("smoker", p -> new FurnaceBlock(p, () -> BlockEntityTypes.SMOKER), furnaceProperties());
	public static final Block BLAST_FURNACE = register("blast_furnace", p -> new FurnaceBlock(p, () -> BlockEntityTypes.BLAST_FURNACE), furnaceProperties());
	public static final Block BREWING_STAND = register("brewing_stand", BrewingStandBlock::new, Properties.of().strength(0.5F).noOcclusion());
	public static final Block CRAFTING_TABLE = register("crafting_table", CraftingTableBlock::new, Properties.of().strength(2.5F));
	/**
	 * The smithing table, enchanting table and anvil only open a menu here; Minecraft gives each
	 * its own class, so this anvil does not fall like Minecraft's.
	 */
	public static final Block SMITHING_TABLE = register("smithing_table", p -> new CraftingTableBlock(p, SmithingMenu::new, "container.upgrade"), Properties.of().strength(2.5F));
	public static final Block ENCHANTING_TABLE = register("enchanting_table", p -> new CraftingTableBlock(p, EnchantmentMenu::new, "container.enchant"), Properties.of().strength(5.0F, 1200.0F));
	public static final Block ANVIL = register("anvil", p -> new CraftingTableBlock(p, AnvilMenu::new, "container.repair"), Properties.of().strength(5.0F, 1200.0F));
	public static final Block MOVING_PISTON = register("moving_piston", Block::new, Properties.of().strength(-1.0F).noCollision().noLootTable());
	public static final Block PISTON_HEAD = register("piston_head", Block::new, Properties.of().strength(1.5F).noLootTable());

	static {
		// Minecraft's wither_immune tag holds more blocks, such as barrier and end portal frame.
		BuiltInRegistries.BLOCK.bindTag(BlockTags.WITHER_IMMUNE, List.of(BEDROCK, MOVING_PISTON));
		BuiltInRegistries.BLOCK.bindTag(BlockTags.DOES_NOT_BLOCK_HOPPERS, List.of());
	}
	private Blocks() {}

	private static Properties furnaceProperties() { return Properties.of().strength(3.5F); }

	private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}
}
