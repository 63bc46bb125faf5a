// Stand-in for Minecraft's JukeboxPlayable, plain, for this mod's calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceKey;

public record JukeboxPlayable(ResourceKey<JukeboxSong> songKey) {
	public static final Codec<JukeboxPlayable> CODEC = ResourceKey.codec(Registries.JUKEBOX_SONG).xmap(JukeboxPlayable::new, JukeboxPlayable::songKey);
	public static final StreamCodec<ByteBuf, JukeboxPlayable> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

	public Optional<Holder<JukeboxSong>> song() { return BuiltInRegistries.JUKEBOX_SONG.get(songKey).map(holder -> holder); }
}
