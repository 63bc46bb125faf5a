// Stand-in for Minecraft's ItemEnchantments, plain, for this mod's calls.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;

/**
 * Levels are not range-checked here, neither by the record nor by its codec, unlike the game,
 * which rejects a level outside its allowed range.
 */
public record ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
	/** Plain form: {"minecraft:sharpness": 3}. */
	public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(Identifier.CODEC.<Holder<Enchantment>>comapFlatMap(id -> BuiltInRegistries.ENCHANTMENT.get(id)
			.<DataResult<Holder<Enchantment>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown enchantment " + id)),
			holder -> holder.unwrapKey().orElseThrow().identifier()), Codec.INT)
		.xmap(map -> new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(map)), enchantments -> new LinkedHashMap<>(enchantments.enchantments));
	public static final StreamCodec<ByteBuf, ItemEnchantments> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

	public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }
	public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(enchantments.keySet()); }
	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return Collections.unmodifiableSet(enchantments.object2IntEntrySet()); }
	public int size() { return enchantments.size(); }
	public boolean isEmpty() { return enchantments.isEmpty(); }

	public static class Mutable {
		private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

		public Mutable(ItemEnchantments enchantments) { this.enchantments = new Object2IntLinkedOpenHashMap<>(enchantments.enchantments); }

		public void set(Holder<Enchantment> enchantment, int level) {
			if (level <= 0) enchantments.removeInt(enchantment);
			else enchantments.put(enchantment, Math.min(level, 255));
		}

		public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > 0) set(enchantment, Math.max(enchantments.getInt(enchantment), level)); }
		public void removeIf(Predicate<Holder<Enchantment>> predicate) { enchantments.keySet().removeIf(predicate); }
		public ItemEnchantments toImmutable() { return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(enchantments)); }
	}
}
