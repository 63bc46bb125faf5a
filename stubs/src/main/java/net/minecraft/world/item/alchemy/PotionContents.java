// Stand-in for Minecraft's PotionContents, plain, for this mod's calls.
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.*;

/**
 * Only the base potion is held here, while Minecraft's PotionContents also carries a custom
 * colour, custom effects and a custom name, and getAllEffects adds those custom effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
	public static final PotionContents EMPTY = new PotionContents(Optional.empty());
	/** Plain form: {potion: "minecraft:awkward"} or {}. */
	public static final Codec<PotionContents> CODEC = Identifier.CODEC.<Holder<Potion>>comapFlatMap(id -> BuiltInRegistries.POTION.get(id).<DataResult<Holder<Potion>>>map(DataResult::success)
			.orElseGet(() -> DataResult.error(() -> "Unknown potion " + id)), holder -> holder.unwrapKey().orElseThrow().identifier())
		.optionalFieldOf("potion").xmap(PotionContents::new, PotionContents::potion).codec();
	public static final StreamCodec<ByteBuf, PotionContents> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

	public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }
	public List<MobEffectInstance> getAllEffects() { return potion.map(holder -> holder.value().getEffects()).orElse(List.of()); }
	public boolean hasEffects() { return !getAllEffects().isEmpty(); }

	public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
		return stack;
	}
}
