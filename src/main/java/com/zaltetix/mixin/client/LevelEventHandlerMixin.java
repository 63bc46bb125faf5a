/*
 * Handles two custom client level events at the head of the vanilla handler so a reversed jukebox
 * can start and stop a reversed song at a block position. Starting first stops whatever sound is
 * stored for that position, then builds a reversed sound for the song, stores it in the shadowed
 * playingJukeboxSongs map, plays it, shows a now-playing message and flags nearby living entities.
 * Stopping removes and stops the stored sound and clears the flag. Both custom events cancel the
 * vanilla handling, while all other event types pass through untouched.
 */
package com.zaltetix.mixin.client;

import com.zaltetix.block.entity.ReversedJukeboxBlockEntity;
import com.zaltetix.client.sound.ReversedSoundInstance;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelEventHandler;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelEventHandler.class)
public abstract class LevelEventHandlerMixin {
    /**
     * Shadowed fields of the target class. The map is keyed by block position, so each position
     * holds at most one sound.
     */
    @Shadow @Final private Minecraft minecraft;
    @Shadow @Final private ClientLevel level;
    @Shadow @Final private Map<BlockPos, SoundInstance> playingJukeboxSongs;

    // PLAY_REVERSED_EVENT starts a reversed jukebox song, STOP_REVERSED_EVENT stops it.
    @Inject(method = "levelEvent", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$handleReversedJukebox(int type, BlockPos pos, int data, CallbackInfo callback) {
        // Stopping first means a restart at the same block never leaves two overlapping sounds
        // playing.
        if (type == ReversedJukeboxBlockEntity.PLAY_REVERSED_EVENT) {
            stopAt(pos);
            // The event data is the numeric registry id of the song. With no song for that id
            // nothing new plays, but the old sound has still been stopped and the event is still
            // cancelled.
            level.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).get(data).ifPresent(song -> {
                JukeboxSong value = song.value();
                // The sound is placed at the center of the block, so it sits half a block in from
                // the corner on each axis.
                SoundInstance sound = new ReversedSoundInstance(value.soundEvent().value(), Vec3.atCenterOf(pos));
                // Stored under the position so a later STOP_REVERSED_EVENT or a restart at this block can find
                // and stop it.
                playingJukeboxSongs.put(pos, sound);
                // The sound is played only after it is stored, so the map already holds it by the
                // time it starts.
                minecraft.getSoundManager().play(sound);
                minecraft.gui.hud.setNowPlaying(Component.translatable(
                        "message.uncrafting_tools.reversed_jukebox.now_playing",
                        value.description()));
                // Entities are only flagged once a song was found and started.
                notifyNearby(pos, true);
            });
            // Cancelling keeps the vanilla handler from also processing the custom event id.
            callback.cancel();
        } else if (type == ReversedJukeboxBlockEntity.STOP_REVERSED_EVENT) {
            stopAt(pos);
            // The flag is cleared even when no sound was stored at the position.
            notifyNearby(pos, false);
            callback.cancel();
        }
    }

    /**
     * The map's remove returns null when nothing is stored, so stopping an empty position does
     * nothing. Removing before stopping keeps a stopped sound out of the map.
     */
    private void stopAt(BlockPos pos) {
        SoundInstance current = playingJukeboxSongs.remove(pos);
        if (current != null) minecraft.getSoundManager().stop(current);
    }

    /**
     * The box is the one-block box grown by 3 on every side, so it covers a 7×7×7 volume centered
     * on the jukebox.
     */
    private void notifyNearby(BlockPos pos, boolean playing) {
        for (LivingEntity entity : level.getEntitiesOfClass(
                LivingEntity.class, new AABB(pos).inflate(3.0))) {
            entity.setRecordPlayingNearby(pos, playing);
        }
    }
}
