// Stand-in for Minecraft's JukeboxSongs, plain, for this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvents;

/** The vanilla song sample; registered when this class loads (Bootstrap, or Items' disc). */
public final class JukeboxSongs {
	public static final ResourceKey<JukeboxSong> CAT = ResourceKey.create(Registries.JUKEBOX_SONG, Identifier.withDefaultNamespace("cat"));

	static {
		Registry.register(BuiltInRegistries.JUKEBOX_SONG, CAT, new JukeboxSong(SoundEvents.MUSIC_DISC_CAT, Component.translatable("jukebox_song.minecraft.cat"), 185.0F, 2));
	}

	private JukeboxSongs() {}
}
