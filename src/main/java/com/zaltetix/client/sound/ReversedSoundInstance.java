/*
 * Plays a sound event once at a fixed position in the records category with linear attenuation.
 * When the sound is resolved, it swaps the chosen sound for one whose location is a marker
 * identifier. The marker path carries the original namespace and path, and the chosen volume and
 * pitch are fixed as constants.
 */
package com.zaltetix.client.sound;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class ReversedSoundInstance extends AbstractSoundInstance {
    public static final String MARKER_PREFIX = "reversed/";

    public ReversedSoundInstance(SoundEvent baseEvent, Vec3 pos) {
        super(baseEvent, SoundSource.RECORDS, SoundInstance.createUnseededRandom());
        this.volume = 4.0F;
        this.pitch = 1.0F;
        this.x = pos.x();
        this.y = pos.y();
        this.z = pos.z();
        this.looping = false;
        this.attenuation = SoundInstance.Attenuation.LINEAR;
    }

    @Override
    public @Nullable WeighedSoundEvents resolve(SoundManager soundManager) {
        // An unregistered event leaves the empty sound in place and returns null.
        WeighedSoundEvents events = soundManager.getSoundEvent(this.identifier);
        if (events == null) {
            this.sound = SoundManager.EMPTY_SOUND;
            return null;
        } else {
            Sound base = events.getSound(this.random);
            // Empty placeholders are kept as they are, so no marker is built for them.
            if (base == SoundManager.EMPTY_SOUND || base == SoundManager.INTENTIONALLY_EMPTY_SOUND) {
                this.sound = base;
                return events;
            } else {
                Identifier soundLocation = base.getLocation();
                // Example: a base location minecraft:ambient/cave gives
                // uncrafting_tools:reversed/minecraft/ambient/cave.
                Identifier markerLocation = Identifier.fromNamespaceAndPath(
                        "uncrafting_tools",
                        MARKER_PREFIX + soundLocation.getNamespace() + "/" + soundLocation.getPath()
                );
                // Volume and pitch are sampled once from the base sound here, so every play of
                // this instance keeps the same values; weight and attenuation distance are copied
                // unchanged.
                this.sound = new Sound(
                        markerLocation,
                        ConstantFloat.of(base.getVolume().sample(this.random)),
                        ConstantFloat.of(base.getPitch().sample(this.random)),
                        base.getWeight(),
                        Sound.Type.FILE,
                        true,
                        false,
                        base.getAttenuationDistance()
                );
                return events;
            }
        }
    }
}
