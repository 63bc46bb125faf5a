/*
 * Holds one record and plays its song through the custom level events below instead of the vanilla
 * jukebox path. Setting a record through setTheItem stops any current song, updates the HAS_RECORD
 * block state and, on the server, starts the new record's song. serverTick advances a tick
 * counter, pulses a game event and note particle every 20 ticks, and stops once hasFinished
 * reports the song over. The record and counter are saved, and a load that finds time left sets
 * restartAfterLoad so the next server tick re-sends the play event.
 */
package com.zaltetix.block.entity;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.block.ReversedJukeboxBlock;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.ContainerSingleItem;

import org.jspecify.annotations.Nullable;

public final class ReversedJukeboxBlockEntity extends BlockEntity implements ContainerSingleItem.BlockContainerSingleItem {
    /**
     * Level-event id broadcast by sendPlayEvent, with the song's registry id as its data;
     * STOP_REVERSED_EVENT is broadcast by stopPlaying with data 0.
     */
    public static final int PLAY_REVERSED_EVENT = 5600;
    public static final int STOP_REVERSED_EVENT = 5601;

    private static final String RECORD_TAG = "RecordItem";
    private static final String TICKS_TAG = "ticks_since_reversed_song_started";
    /**
     * Extra ticks allowed after the song's length and the fixed 20-tick margin before playback
     * counts as finished.
     */
    private static final int DECODE_GRACE_TICKS = 60;

    /**
     * Never null; EMPTY stands for no record.
     */
    private ItemStack item = ItemStack.EMPTY;
    @Nullable
    private Holder<JukeboxSong> song;
    private long ticksSinceSongStarted;
    /**
     * Set only by loadAdditional and cleared by the first server tick that acts on it.
     */
    private boolean restartAfterLoad;

    public ReversedJukeboxBlockEntity(BlockPos worldPosition, BlockState blockState) {
        super(ModBlockEntities.REVERSED_JUKEBOX, worldPosition, blockState);
    }

    public boolean isPlaying() {
        return this.song != null;
    }

    /**
     * Reads the held record whether or not it is playing, and gives 0 when the item carries no
     * song.
     */
    public int getComparatorOutput() {
        return JukeboxSong.fromStack(this.item)
                .map(Holder::value)
                .map(JukeboxSong::comparatorOutput)
                .orElse(0);
    }

    /**
     * The finish check runs before the counter moves, so a song stops on the tick its counter
     * first reaches the limit.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ReversedJukeboxBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel) || blockEntity.song == null) {
            return;
        }

        // loadAdditional only raises the flag; the play event itself goes out here, once.
        if (blockEntity.restartAfterLoad) {
            blockEntity.restartAfterLoad = false;
            blockEntity.sendPlayEvent(serverLevel);
        }

        // For a song of 1000 ticks this stops playback when the counter reaches 1000 + 20 + 60 =
        // 1080.
        if (hasFinished(blockEntity.song, blockEntity.ticksSinceSongStarted)) {
            blockEntity.stopPlaying(serverLevel, state);
            return;
        }

        // The counter starts at 0, so the first pulse fires on the first tick of playback and then
        // every 20 ticks.
        if (blockEntity.ticksSinceSongStarted % 20L == 0L) {
            serverLevel.gameEvent(GameEvent.JUKEBOX_PLAY, pos, GameEvent.Context.of(state));
            Vec3 soundPos = Vec3.atBottomCenterOf(pos).add(0.0, 1.2, 0.0);
            // nextInt(4) / 24 gives one of 0, 1/24, 2/24 or 3/24; with a count of 0 the offset
            // values go to the particle as parameters instead of spreading it, so this picks the
            // note's color.
            float noteColor = level.getRandom().nextInt(4) / 24.0F;
            serverLevel.sendParticles(ParticleTypes.NOTE, soundPos.x(), soundPos.y(), soundPos.z(), 0, noteColor, 0.0, 0.0, 1.0);
        }

        blockEntity.ticksSinceSongStarted++;
    }

    private static boolean hasFinished(Holder<JukeboxSong> song, long ticksSinceSongStarted) {
        // The operands are small, so the limit cannot overflow, and a counter of Long.MAX_VALUE
        // from a load always counts as finished.
        return ticksSinceSongStarted >= song.value().lengthInTicks() + 20L + DECODE_GRACE_TICKS;
    }

    /**
     * Resets the counter so hasFinished measures from this start, then tells listeners and
     * neighbours.
     */
    private void startPlaying(ServerLevel level, Holder<JukeboxSong> song) {
        this.song = song;
        this.ticksSinceSongStarted = 0L;
        this.sendPlayEvent(level);
        this.onSongChanged();
    }

    private void sendPlayEvent(ServerLevel level) {
        if (this.song == null) {
            return;
        }

        // The event data is an int, so the song travels as its numeric id in the jukebox song
        // registry.
        int songId = level.registryAccess()
                .lookupOrThrow(Registries.JUKEBOX_SONG)
                .getId(this.song.value());
        level.levelEvent(null, PLAY_REVERSED_EVENT, this.worldPosition, songId);
    }

    /**
     * The null-song guard lets setTheItem and setRemoved call this without checking; state is
     * cleared before the stop is announced.
     */
    private void stopPlaying(Level level, BlockState state) {
        if (this.song == null) {
            return;
        }

        this.song = null;
        this.ticksSinceSongStarted = 0L;
        level.gameEvent(GameEvent.JUKEBOX_STOP_PLAY, this.worldPosition, GameEvent.Context.of(state));
        level.levelEvent(STOP_REVERSED_EVENT, this.worldPosition, 0);
        this.onSongChanged();
    }

    /**
     * Neighbour updates let comparators re-read getComparatorOutput; setChanged marks the entity
     * for saving.
     */
    private void onSongChanged() {
        if (this.level != null) {
            this.level.updateNeighborsAt(this.worldPosition, this.getBlockState().getBlock());
        }
        this.setChanged();
    }

    private void updateHasRecord(boolean hasRecord) {
        if (this.level == null) {
            return;
        }

        BlockState state = this.level.getBlockState(this.worldPosition);
        // Only writes the property while the block here is still this block and has HAS_RECORD,
        // since setValue fails on a state without it.
        if (state.is(this.getBlockState().getBlock()) && state.hasProperty(ReversedJukeboxBlock.HAS_RECORD)) {
            this.level.setBlock(this.worldPosition, state.setValue(ReversedJukeboxBlock.HAS_RECORD, hasRecord), Block.UPDATE_CLIENTS);
            this.level.gameEvent(GameEvent.BLOCK_CHANGE, this.worldPosition, GameEvent.Context.of(state));
        }
    }

    /**
     * Does nothing on the client, without a level, or with no record.
     */
    public void popOutTheItem() {
        if (this.level == null || this.level.isClientSide() || this.item.isEmpty()) {
            return;
        }

        ItemStack removed = this.removeTheItem();
        Vec3 dropPos = Vec3.atLowerCornerWithOffset(this.worldPosition, 0.5, 1.01, 0.5)
                .offsetRandomXZ(this.level.getRandom(), 0.7F);
        // The dropped entity spawns just above the block's top centre, shifted at random on X and
        // Z.
        ItemEntity itemEntity = new ItemEntity(this.level, dropPos.x(), dropPos.y(), dropPos.z(), removed.copy());
        itemEntity.setDefaultPickUpDelay();
        this.level.addFreshEntity(itemEntity);
    }

    @Override
    public ItemStack getTheItem() {
        return this.item;
    }

    @Override
    public ItemStack splitTheItem(int amount) {
        // The amount is ignored: the whole stack is returned, and clearing through setTheItem
        // stops the song and HAS_RECORD.
        ItemStack removed = this.item;
        this.setTheItem(ItemStack.EMPTY);
        return removed;
    }

    @Override
    public void setTheItem(ItemStack item) {
        // The old song is stopped before the item is swapped, so setting the same record again
        // restarts it from tick 0.
        if (this.level != null && this.song != null) {
            this.stopPlaying(this.level, this.getBlockState());
        }

        this.item = item;
        this.updateHasRecord(!item.isEmpty());

        Optional<Holder<JukeboxSong>> song = JukeboxSong.fromStack(item);
        // Only the server starts playback; a client, or an item without a song, just stores the
        // item.
        if (this.level instanceof ServerLevel serverLevel && song.isPresent()) {
            this.startPlaying(serverLevel, song.get());
        }

        this.setChanged();
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public BlockEntity getContainerBlockEntity() {
        return this;
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack item) {
        // Accepts a playable item only into an empty slot.
        return item.has(DataComponents.JUKEBOX_PLAYABLE) && this.item.isEmpty();
    }

    @Override
    public boolean canTakeItem(Container target, int slot, ItemStack item) {
        // Lets the record leave only when the receiving container has at least one empty slot.
        return target.hasAnyMatching(ItemStack::isEmpty);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        this.popOutTheItem();
    }

    @Override
    public void setRemoved() {
        if (this.level != null && this.song != null) {
            this.stopPlaying(this.level, this.getBlockState());
        }

        super.setRemoved();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.item = input.read(RECORD_TAG, ItemStack.CODEC).orElse(ItemStack.EMPTY);
        // The counter is saved only while a song plays, so a missing one reads as past any song's end.
        this.ticksSinceSongStarted = input.getLongOr(TICKS_TAG, Long.MAX_VALUE);
        // A record whose saved counter is already past its end loads as not playing.
        this.song = JukeboxSong.fromStack(this.item)
                .filter(song -> !hasFinished(song, this.ticksSinceSongStarted))
                .orElse(null);
        this.restartAfterLoad = this.song != null;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);

        // Both tags are written only when they have data. On load, a missing tag falls back to
        // EMPTY and a counter past the song's end.
        if (!this.item.isEmpty()) {
            output.store(RECORD_TAG, ItemStack.CODEC, this.item);
        }

        if (this.song != null) {
            output.putLong(TICKS_TAG, this.ticksSinceSongStarted);
        }
    }
}
