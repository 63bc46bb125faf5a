// Stand-in for Minecraft's Items, plain, for this mod's calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.*;

public final class Items {
	public static final Item AIR = register("air");
	public static final Item STICK = register("stick");
	/**
	 * Oak logs, oak planks, bamboo, cobblestone and nether wart are plain items here and place
	 * nothing, unlike Minecraft, where they are block items.
	 */
	public static final Item OAK_LOG = register("oak_log");
	public static final Item OAK_PLANKS = register("oak_planks");
	public static final Item BAMBOO = register("bamboo");
	public static final Item COAL = register("coal");
	public static final Item CHARCOAL = register("charcoal");
	public static final Item RAW_IRON = register("raw_iron");
	public static final Item IRON_INGOT = register("iron_ingot");
	public static final Item GOLD_INGOT = register("gold_ingot");
	public static final Item DIAMOND = register("diamond");
	public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties().fireResistant());
	public static final Item FLINT = register("flint");
	public static final Item COBBLESTONE = register("cobblestone");
	public static final Item BEEF = register("beef");
	public static final Item COOKED_BEEF = register("cooked_beef");
	public static final Item SUGAR = register("sugar");
	public static final Item EGG = register("egg", new Item.Properties().stacksTo(16));
	public static final Item WHEAT = register("wheat");
	/**
	 * Cake is a plain item here and places no block, unlike Minecraft, where it is a block item.
	 */
	public static final Item CAKE = register("cake", new Item.Properties().stacksTo(1));
	public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
	public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
	/**
	 * Tools and armour here carry only durability, while Minecraft's also get tool, attribute
	 * modifier, enchantability and repair components.
	 */
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().durability(250));
	public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
	public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().durability(2031).fireResistant());
	public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().durability(240));
	public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item.Properties().durability(528));
	public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", new Item.Properties().rarity(Rarity.UNCOMMON));
	public static final Item COAST_ARMOR_TRIM_SMITHING_TEMPLATE = register("coast_armor_trim_smithing_template", new Item.Properties().rarity(Rarity.UNCOMMON));
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item.Properties().durability(64));
	public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
	public static final Item FIRE_CHARGE = register("fire_charge");
	public static final Item NAME_TAG = register("name_tag");
	public static final Item NETHER_STAR = register("nether_star", new Item.Properties().rarity(Rarity.RARE));
	public static final Item LAPIS_LAZULI = register("lapis_lazuli");
	public static final Item EMERALD = register("emerald");
	public static final Item BOOK = register("book");
	/**
	 * Minecraft's enchanted book also sets the enchantment glint override, which this stub leaves
	 * out.
	 */
	public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)
		.component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
	public static final Item BLAZE_POWDER = register("blaze_powder");
	public static final Item NETHER_WART = register("nether_wart");
	public static final Item GLASS_BOTTLE = register("glass_bottle");
	public static final Item POTION = potion("potion");
	public static final Item SPLASH_POTION = potion("splash_potion");
	public static final Item LINGERING_POTION = potion("lingering_potion");
	public static final Item RED_DYE = register("red_dye");
	public static final Item SULFUR_CUBE_BUCKET = register("sulfur_cube_bucket", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)
		.component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(JukeboxSongs.CAT)));

	static {
		// Every vanilla block not named above gets a plain block item under the block's id.
		for (Block block : BuiltInRegistries.BLOCK) {
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			if (block != Blocks.AIR && !Item.BY_BLOCK.containsKey(block) && !BuiltInRegistries.ITEM.containsKey(id)) {
				register(id.getPath(), properties -> new BlockItem(block, properties), new Item.Properties());
			}
		}
	}

	public static final Item STONE = Blocks.STONE.asItem();
	public static final Item STONE_SLAB = Blocks.STONE_SLAB.asItem();
	public static final Item STONE_STAIRS = Blocks.STONE_STAIRS.asItem();
	public static final Item FURNACE = Blocks.FURNACE.asItem();
	public static final Item BREWING_STAND = Blocks.BREWING_STAND.asItem();
	public static final Item HOPPER = Blocks.HOPPER.asItem();
	public static final Item CHEST = Blocks.CHEST.asItem();

	static {
		// Only red dye is in the dyes tag here, where Minecraft's tag holds all sixteen dyes.
		BuiltInRegistries.ITEM.bindTag(ItemTags.DYES, List.of(RED_DYE));
		BuiltInRegistries.ITEM.bindTag(ItemTags.SULFUR_CUBE_SWALLOWABLE, List.of(STONE, COBBLESTONE));
	}

	private Items() {}

	private static Item register(String name) { return register(name, new Item.Properties()); }
	private static Item register(String name, Item.Properties properties) { return register(name, Item::new, properties); }
	private static Item potion(String name) { return register(name, new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)); }

	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}
}
