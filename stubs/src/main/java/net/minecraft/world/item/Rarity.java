// Stand-in for Minecraft's Rarity, plain, for this mod's calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC;

	/**
	 * Unknown names throw here; Minecraft's codec returns an error.
	 */
	public static final Codec<Rarity> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), rarity -> rarity.name().toLowerCase(Locale.ROOT));
	public static final StreamCodec<RegistryFriendlyByteBuf, Rarity> STREAM_CODEC = ByteBufCodecs.VAR_INT.<RegistryFriendlyByteBuf>cast().map(i -> values()[i], Rarity::ordinal);
}
