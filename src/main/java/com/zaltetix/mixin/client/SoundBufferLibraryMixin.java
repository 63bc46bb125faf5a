/*
 * Serves reversed audio for specially named sound locations before the vanilla stream loader runs.
 * A location in this mod's namespace under the reversed prefix is decoded back into the namespace
 * and path of an ordinary sound file. That file is then opened as a ReversedAudioStream on an I/O
 * pool. Every other location, and every malformed one, falls through to vanilla loading.
 */
package com.zaltetix.mixin.client;

import com.zaltetix.client.sound.ReversedAudioStream;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundBufferLibrary.class)
public abstract class SoundBufferLibraryMixin {
    private static final String RESOURCE_PREFIX = "sounds/reversed/";

    /**
     * The shadowed resource source of the library is used to read the original sound file.
     */
    @Shadow @Final private ResourceProvider resourceManager;

    // Paths of the form sounds/reversed/<namespace>/<path> are served as reversed streams of sounds/<path>.
    @Inject(method = "getStream", at = @At("HEAD"), cancellable = true)
    private void uncraftingTools$openReversedStream(
            Identifier location,
            boolean looping,
            CallbackInfoReturnable<CompletableFuture<AudioStream>> callback) {
        // Returning without setting a value lets vanilla load the stream normally.
        if (!location.getNamespace().equals("uncrafting_tools")
                || !location.getPath().startsWith(RESOURCE_PREFIX)) {
            return;
        }

        // Example: uncrafting_tools:sounds/reversed/minecraft/records/cat.ogg gives encoded
        // "minecraft/records/cat.ogg", namespaceEnd 9, and original
        // minecraft:sounds/records/cat.ogg.
        String encoded = location.getPath().substring(RESOURCE_PREFIX.length());
        int namespaceEnd = encoded.indexOf('/');
        // A value of -1 (no slash) or 0 (empty namespace) and a trailing slash (empty path) are
        // all rejected and left to vanilla.
        if (namespaceEnd <= 0 || namespaceEnd == encoded.length() - 1) {
            return;
        }

        Identifier original = Identifier.fromNamespaceAndPath(
                encoded.substring(0, namespaceEnd),
                "sounds/" + encoded.substring(namespaceEnd + 1));
        // Opening runs off the calling thread. A thrown exception is wrapped in a
        // CompletionException so the returned future completes exceptionally instead of the error
        // being lost.
        callback.setReturnValue(CompletableFuture.supplyAsync(() -> {
            try {
                return ReversedAudioStream.open(resourceManager, original);
            } catch (Exception exception) {
                throw new CompletionException(exception);
            }
        }, Util.nonCriticalIoPool()));
    }
}
