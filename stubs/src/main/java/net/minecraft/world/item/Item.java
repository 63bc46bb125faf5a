// Stand-in for Minecraft's Item, plain, for this mod's calls.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	/** Block -> its item, filled as block items are created; Block.asItem reads it. */
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final DataComponentMap components;
	private final Item craftingRemainingItem;
	private final String descriptionId;

	public Item(Properties properties) {
		this.components = properties.components.build();
		this.craftingRemainingItem = properties.craftingRemainingItem;
		// An item built without an id gets a fixed placeholder key here, where Minecraft throws
		// because the item id is not set.
		this.descriptionId = properties.id == null ? "item.unregistered" : properties.id.identifier().toLanguageKey("item");
	}

	public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
	@Override public Item asItem() { return this; }
	public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
	public DataComponentMap components() { return components; }
	public ItemStackTemplate getCraftingRemainder() { return craftingRemainingItem == null ? null : new ItemStackTemplate(craftingRemainingItem); }
	public String getDescriptionId() { return descriptionId; }
	public Component getName() { return Component.translatable(getDescriptionId()); }
	/**
	 * The stack is ignored here, so an ITEM_NAME component on it does not change the name, unlike
	 * Minecraft, which reads the name from the stack's components.
	 */
	public Component getName(ItemStack stack) { return getName(); }
	public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	@Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

	public static class Properties {
		private final DataComponentMap.Builder components = DataComponentMap.builder()
			.set(DataComponents.MAX_STACK_SIZE, 64).set(DataComponents.RARITY, Rarity.COMMON).set(DataComponents.REPAIR_COST, 0);
		private Item craftingRemainingItem;
		ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
		public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
		public Properties durability(int maxDamage) { return stacksTo(1).component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0); }
		public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
		/** BlockItem.getDescriptionId already names the item after its block. */
		public Properties useBlockDescriptionPrefix() { return this; }
		/** Nothing in the stand-in burns items. */
		public Properties fireResistant() { return this; }
		public Properties craftRemainder(Item item) { this.craftingRemainingItem = item; return this; }
		public <T> Properties component(DataComponentType<T> type, T value) { components.set(type, value); return this; }
	}
}
