// Stand-in for Minecraft's ItemStack, plain, for this mod's calls.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.*;

public final class ItemStack implements DataComponentGetter {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	/** Plain form: {id, count, components: {"ns:type": value}}. */
	public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::encode, ItemStack::decode);
	public static final Codec<ItemStack> CODEC = OPTIONAL_CODEC.validate(stack -> stack.isEmpty()
		? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(stack));
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = ByteBufCodecs.fromCodec(OPTIONAL_CODEC).cast();
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(Holder<Item> item) { this(item.value(), 1); }
	public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

	public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void limitSize(int maxSize) { if (getCount() > maxSize) setCount(maxSize); }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { count -= amount; }
	public ItemStack copy() { return copyWithCount(getCount()); }
	public ItemStack copyWithCount(int count) { return transmuteCopy(item, count); }
	public ItemStack copyAndClear() { ItemStack copy = copy(); setCount(0); return copy; }

	public ItemStack split(int amount) {
		ItemStack part = copyWithCount(Math.min(amount, getCount()));
		shrink(part.getCount());
		return part;
	}

	public ItemStack transmuteCopy(ItemLike newItem, int count) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(newItem, count);
		patch.forEach((type, value) -> copy.setRaw(type, value.orElse(null)));
		return copy;
	}

	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }
	public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }
	public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() || a.patch.equals(b.patch)); }
	public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

	public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
		if (a.size() != b.size()) return false;
		for (int i = 0; i < a.size(); i++) if (!matches(a.get(i), b.get(i))) return false;
		return true;
	}

	/** Equal for stacks that isSameItemSameComponents calls equal. */
	public static int hashItemAndComponents(ItemStack stack) {
		return stack == null || stack.isEmpty() ? 0 : 31 * stack.getItem().hashCode() + stack.patch.hashCode();
	}

	/** Equal for lists that listMatches calls equal. */
	public static int hashStackList(List<ItemStack> list) {
		int hash = 0;
		for (ItemStack stack : list) hash = 31 * (31 * hash + hashItemAndComponents(stack)) + stack.getCount();
		return hash;
	}

	@Override @SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		Optional<?> changed = patch.get(type);
		return changed != null ? (T) changed.orElse(null) : isEmpty() ? null : getItem().components().get(type);
	}

	public boolean has(DataComponentType<?> type) { return get(type) != null; }

	/** Sets a component and returns the previous value; null removes it. */
	public <T> T set(DataComponentType<T> type, T value) {
		T previous = get(type);
		if (!isEmpty()) setRaw(type, value);
		return previous;
	}

	public <T> T remove(DataComponentType<? extends T> type) {
		T previous = get(type);
		if (!isEmpty()) setRaw(type, null);
		return previous;
	}

	private void setRaw(DataComponentType<?> type, Object value) {
		if (Objects.equals(item.components().get(type), value)) patch.remove(type);
		else patch.put(type, Optional.ofNullable(value));
	}

	public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	/**
	 * Any damageable stack counts as unstackable here, even when undamaged, where Minecraft lets
	 * an undamaged damageable item stack if its max size allows.
	 */
	public boolean isStackable() { return getMaxStackSize() > 1 && !isDamageableItem(); }
	/**
	 * The UNBREAKABLE component is not checked here, unlike Minecraft, where it makes an item not
	 * damageable.
	 */
	public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
	public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
	public int getDamageValue() { return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage()); }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public boolean isEnchanted() { return EnchantmentHelper.hasAnyEnchantments(this); }
	/**
	 * A CUSTOM_NAME component is ignored here, while Minecraft shows it ahead of the item's own
	 * name.
	 */
	public Component getHoverName() { return getItem().getName(this); }
	public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
	@Override public String toString() { return getCount() + " " + getItem() + (patch.isEmpty() ? "" : " " + patch); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static DataResult<Object> encode(ItemStack stack) {
		Map<String, Object> components = new LinkedHashMap<>();
		for (Map.Entry<DataComponentType<?>, Optional<?>> entry : stack.patch.entrySet()) {
			Codec codec = entry.getKey().codec();
			// Unsaved components and removed defaults are left out.
			if (codec == null || entry.getValue().isEmpty()) continue;
			DataResult<Object> value = codec.encodePlain(entry.getValue().get());
			if (value.isError()) return value;
			components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString(), value.getOrThrow());
		}
		return DataResult.success(Map.of("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), "count", stack.getCount(), "components", components));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static DataResult<ItemStack> decode(Object plain) {
		Map<?, ?> map = plain instanceof Map<?, ?> m ? m : Map.of();
		Item item = map.get("id") instanceof String id ? BuiltInRegistries.ITEM.getValue(Identifier.parse(id)) : null;
		if (item == null) return DataResult.error(() -> "Not an item stack: " + plain);
		ItemStack stack = new ItemStack(item, map.get("count") instanceof Number count ? count.intValue() : 1);
		for (Map.Entry<?, ?> entry : (map.get("components") instanceof Map<?, ?> components ? components : Map.of()).entrySet()) {
			DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(String.valueOf(entry.getKey())));
			if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component: " + entry.getKey());
			DataResult<?> value = type.codec().decodePlain(entry.getValue());
			if (value.isError()) return DataResult.error(() -> entry.getKey() + ": " + value.error().get().message());
			stack.set(type, value.getOrThrow());
		}
		return DataResult.success(stack);
	}
}
