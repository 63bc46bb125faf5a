// Stand-in for Minecraft's ArmorTrim, plain, for this mod's calls.
package net.minecraft.world.item.equipment.trim;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;

public record ArmorTrim(TrimMaterial material, TrimPattern pattern) {
	/**
	 * Uses bare identifiers, unlike Minecraft's codec, which resolves trim registry entries.
	 */
	public static final Codec<ArmorTrim> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Identifier.CODEC.fieldOf("material").forGetter(trim -> trim.material().assetName()),
		Identifier.CODEC.fieldOf("pattern").forGetter(trim -> trim.pattern().assetId())
	).apply(instance, (material, pattern) -> new ArmorTrim(new TrimMaterial(material), new TrimPattern(pattern))));
	public static final StreamCodec<ByteBuf, ArmorTrim> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);
}
