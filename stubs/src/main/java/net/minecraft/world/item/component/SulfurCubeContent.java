// Stand-in for Minecraft's SulfurCubeContent, plain, for this mod's calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStackTemplate;

public record SulfurCubeContent(ItemStackTemplate absorbedBlockItemStack) {
	public static final Codec<SulfurCubeContent> CODEC = ItemStackTemplate.CODEC.xmap(SulfurCubeContent::new, SulfurCubeContent::absorbedBlockItemStack);
	public static final StreamCodec<ByteBuf, SulfurCubeContent> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);
}
