/*
 * Checks a reversed jukebox on a shared test level: an inserted disc plays its decoded audio
 * reversed on the client and stops on ejection, the comparator reports the disc, and saving and
 * loading preserves song progress. Each test wraps its body in listening, which records every
 * reversed sound the client starts into played. Assertions on played.size() therefore count how
 * many times playback began. Each test places its jukebox at a different offset from SITE, so
 * blocks left by one test do not meet another's.
 */
package com.zaltetix.block.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltetix.TestGame;
import com.zaltetix.block.ModBlocks;
import com.zaltetix.block.ReversedJukeboxBlock;
import com.zaltetix.client.sound.ReversedSoundInstance;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.JOrbisAudioStream;
import net.minecraft.client.sounds.SoundEventListener;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ReversedJukeboxTest {
    /**
     * Base position for this class's blocks; each test adds its own x offset (0, 10, 20) so
     * jukeboxes never share a block.
     */
    private static final BlockPos SITE = new BlockPos(5100, 64, 0);

    /**
     * JUnit creates a fresh instance for each test method by default, so the list starts empty in
     * every test and counts only that test's sound starts.
     */
    private final List<SoundInstance> played = new ArrayList<>();

    /**
     * Places a reversed jukebox and inserts a cat disc through a player use; the disc stack must
     * end up empty, which proves the jukebox took it.
     */
    private ReversedJukeboxBlockEntity jukeboxWithDisc(BlockPos pos) {
        TestGame.level().setBlock(pos, ModBlocks.REVERSED_JUKEBOX.defaultBlockState(), 3);
        ItemStack disc = new ItemStack(Items.MUSIC_DISC_CAT);
        TestGame.use(pos, disc);
        assertTrue(disc.isEmpty());
        return (ReversedJukeboxBlockEntity) TestGame.level().getBlockEntity(pos);
    }

    /**
     * Round-trips the block entity through saved data, then installs the loaded copy at the same
     * position, so later ticks drive the copy rather than the original.
     */
    private ReversedJukeboxBlockEntity savedAndLoaded(ReversedJukeboxBlockEntity jukebox) {
        TagValueOutput saved = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, TestGame.level().registryAccess());
        jukebox.saveAdditional(saved);
        ReversedJukeboxBlockEntity loaded = new ReversedJukeboxBlockEntity(jukebox.getBlockPos(), jukebox.getBlockState());
        loaded.loadWithComponents(saved.buildResult(), TestGame.level().registryAccess());
        TestGame.level().setBlockEntity(loaded);
        return loaded;
    }

    /**
     * Registers the listener only while test runs, and the finally block removes it even when an
     * assertion fails, so listeners never pile up on the shared sound manager.
     */
    private void listening(Runnable test) {
        SoundManager sounds = TestGame.client().getSoundManager();
        SoundEventListener listener = (sound, events, range) -> {
            if (sound instanceof ReversedSoundInstance) {
                played.add(sound);
            }
        };
        sounds.addListener(listener);
        try {
            test.run();
        } finally {
            sounds.removeListener(listener);
        }
    }

    @Test
    void aDiscPlaysItsFramesBackwardsOnTheClientUntilEjected() throws Exception {
        // Decodes the disc's own OGG file to raw PCM, giving the forward samples that the reversed
        // playback is compared against.
        ByteBuffer original;
        try (InputStream in = getClass().getResourceAsStream("/assets/minecraft/sounds/records/cat.ogg");
             JOrbisAudioStream stream = new JOrbisAudioStream(in)) {
            original = stream.readAll();
        }
        byte[] expected = new byte[original.remaining()];
        // Reverses the order of 2-byte units while keeping the two bytes of each unit in order;
        // for bytes [a0 a1 b0 b1], i=0 writes a0 a1 to positions 2 and 3, and i=2 writes b0 b1 to
        // positions 0 and 1, giving [b0 b1 a0 a1]. The loop expects an even length.
        for (int i = 0; i < expected.length; i += 2) {
            expected[expected.length - 2 - i] = original.get(i);
            expected[expected.length - 1 - i] = original.get(i + 1);
        }
        SoundManager sounds = TestGame.client().getSoundManager();
        listening(() -> {
            BlockPos pos = TestGame.site(SITE);
            jukeboxWithDisc(pos);
            // One tick lets the client start the sound, so played has an entry before getFirst.
            TestGame.tick(1);
            SoundInstance sound = played.getFirst();
            assertArrayEquals(expected, sounds.getPlayback(sound).pcm());
            assertTrue(sounds.isActive(sound) && TestGame.client().gui.hud.getNowPlaying() != null);

            // An empty-handed use ejects the disc. After one more tick the sound must be stopped,
            // HAS_RECORD cleared, and exactly one cat disc item lying within a block of the
            // jukebox.
            TestGame.use(pos, ItemStack.EMPTY);
            TestGame.tick(1);
            assertFalse(sounds.isActive(sound));
            assertFalse(TestGame.level().getBlockState(pos).getValue(ReversedJukeboxBlock.HAS_RECORD));
            assertEquals(1, TestGame.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1),
                    entity -> entity.getItem().is(Items.MUSIC_DISC_CAT)).size());
        });
    }

    @Test
    void theComparatorReadsTheSongAndASavedSongResumesAndEndsOnTime() {
        listening(() -> {
            BlockPos pos = TestGame.site(SITE.offset(10, 0, 0));
            ReversedJukeboxBlockEntity jukebox = jukeboxWithDisc(pos);
            // With the cat disc inside, the test expects comparator strength 2.
            assertEquals(2, TestGame.level().getBlockState(pos).getAnalogOutputSignal(TestGame.level(), pos, Direction.NORTH));
            TestGame.tick(100);

            // Saved after 100 ticks. The loaded entity is still playing at 100+3680 = 3780 ticks
            // and stopped at 3781. played reaching 2 shows the loaded entity started the sound
            // again rather than keeping the first instance.
            ReversedJukeboxBlockEntity loaded = savedAndLoaded(jukebox);
            TestGame.tick(3680);
            assertTrue(loaded.isPlaying());
            assertEquals(2, played.size());
            TestGame.tick(1);
            assertFalse(loaded.isPlaying());

            // Breaking the block must drop the disc as one item entity.
            TestGame.player().gameMode.destroyBlock(pos);
            assertEquals(1, TestGame.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1),
                    entity -> entity.getItem().is(Items.MUSIC_DISC_CAT)).size());
        });
    }

    @Test
    void aSongThatHadEndedIsNotResumedAfterLoading() {
        listening(() -> {
            BlockPos pos = TestGame.site(SITE.offset(20, 0, 0));
            ReversedJukeboxBlockEntity jukebox = jukeboxWithDisc(pos);
            // 3781 ticks is the point at which the previous test sees playback end, so the song
            // has finished here before saving.
            TestGame.tick(3781);
            assertFalse(jukebox.isPlaying());

            ReversedJukeboxBlockEntity loaded = savedAndLoaded(jukebox);
            TestGame.tick(1);
            assertFalse(loaded.isPlaying());
            // Still only the first start, so a finished song is not replayed after loading, yet
            // the disc stays in the jukebox.
            assertEquals(1, played.size());
            assertTrue(loaded.getTheItem().is(Items.MUSIC_DISC_CAT));
        });
    }
}
