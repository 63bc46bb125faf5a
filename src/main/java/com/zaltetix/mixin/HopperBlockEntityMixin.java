/*
 * Adds a saved "unhopper upgrade" flag to hoppers, and while that flag is set and the hopper is
 * powered, its item push tick is replaced by a reverse transfer. The flag is written to and read
 * from block entity data, sent to clients through the update tag and packet, and moved to and from
 * item data components. When the flag changes on the server, a block update is sent; when it
 * changes on the client, the hopper is redrawn. The install method is the one place that turns the
 * flag on from code, and it refuses a second install.
 */
package com.zaltetix.mixin;

import com.zaltetix.component.ModDataComponents;
import com.zaltetix.upgrade.ReverseHopperTransfer;
import com.zaltetix.upgrade.UnhopperUpgradeHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HopperBlockEntity.class)
public abstract class HopperBlockEntityMixin extends RandomizableContainerBlockEntity implements UnhopperUpgradeHolder {
    /**
     * Key shared by save, load and the client update tag, so every path reads and writes the same
     * entry.
     */
    @Unique
    private static final String UNHOPPER_UPGRADE_TAG = "unhopper_upgrade_installed";

    /**
     * Shadowed vanilla cooldown, driven here by hand because the reverse path cancels the vanilla
     * tick.
     */
    @Shadow
    private int cooldownTime;

    /**
     * Shadowed vanilla field, kept set to this tick's game time even when the vanilla tick is
     * cancelled.
     */
    @Shadow
    private long tickedGameTime;

    protected HopperBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    /**
     * False by default; only install, load or applied components change it.
     */
    @Unique
    private boolean uncraftingTools$unhopperUpgradeInstalled;

    /**
     * Runs before vanilla pushItemsTick; cancelling the callback stops the vanilla transfer for
     * that tick.
     */
    @Inject(method = "pushItemsTick", at = @At("HEAD"), cancellable = true)
    private static void uncraftingTools$reverseWhilePowered(
            Level level,
            BlockPos pos,
            BlockState state,
            HopperBlockEntity blockEntity,
            CallbackInfo callbackInfo
    ) {
        // Cast through Object reaches the unique and shadowed fields, since at runtime this mixin
        // is part of HopperBlockEntity.
        HopperBlockEntityMixin hopper = (HopperBlockEntityMixin)(Object)blockEntity;
        // Only upgraded hoppers that are powered (disabled) run the reverse transfer instead of the vanilla tick
        if (!hopper.uncraftingTools$unhopperUpgradeInstalled || state.getValue(HopperBlock.ENABLED)) {
            return;
        }

        // Counts down one per tick and tries a move at zero. A success sets 8, so the next try
        // comes 8 ticks later (7, 6, ... 0). A failure leaves 0, so the next tick drops it to -1,
        // clamps it back to 0 and tries again.
        hopper.cooldownTime--;
        hopper.tickedGameTime = level.getGameTime();
        if (hopper.cooldownTime <= 0) {
            hopper.cooldownTime = 0;
            if (ReverseHopperTransfer.tryMoveItems(level, pos, state, blockEntity)) {
                hopper.cooldownTime = 8;
                // Marks the block entity dirty so the moved items and the new cooldown get saved.
                BlockEntity.setChanged(level, pos, state);
            }
        }

        // Reached on every tick of an upgraded, powered hopper, even while cooling down or when
        // nothing moved, so the vanilla push never runs for it.
        callbackInfo.cancel();
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void uncraftingTools$loadUnhopperUpgrade(ValueInput input, CallbackInfo callbackInfo) {
        // A missing key reads as false, so hoppers saved without the upgrade load as plain
        // hoppers.
        boolean installed = input.getBooleanOr(UNHOPPER_UPGRADE_TAG, false);
        boolean visualStateChanged = installed != uncraftingTools$unhopperUpgradeInstalled;
        uncraftingTools$unhopperUpgradeInstalled = installed;

        // On the client, a changed flag triggers a block update so the hopper is drawn again with
        // the new look. UPDATE_CLIENTS sends no neighbour updates.
        if (visualStateChanged && this.level != null && this.level.isClientSide()) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void uncraftingTools$saveUnhopperUpgrade(ValueOutput output, CallbackInfo callbackInfo) {
        output.putBoolean(UNHOPPER_UPGRADE_TAG, uncraftingTools$unhopperUpgradeInstalled);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Packet contents come from getUpdateTag below.
        return ClientboundBlockEntityDataPacket.create((HopperBlockEntity)(Object)this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the flag is sent, and only when true; an empty tag reads back as false in
        // loadAdditional on the client.
        CompoundTag tag = new CompoundTag();
        if (uncraftingTools$unhopperUpgradeInstalled) {
            tag.putBoolean(UNHOPPER_UPGRADE_TAG, true);
        }
        return tag;
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // A missing component reads as false, so components without the upgrade clear the flag.
        boolean installed = components.getOrDefault(ModDataComponents.UNHOPPER_UPGRADE, false);
        boolean visualStateChanged = installed != uncraftingTools$unhopperUpgradeInstalled;
        uncraftingTools$unhopperUpgradeInstalled = installed;
        if (visualStateChanged) {
            // Syncs only on a real change, which avoids needless block updates.
            uncraftingTools$syncVisualState();
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Set only when installed, so a plain hopper adds no component.
        if (uncraftingTools$unhopperUpgradeInstalled) {
            components.set(ModDataComponents.UNHOPPER_UPGRADE, true);
        }
    }

    @Override
    public boolean hasUnhopperUpgrade() {
        return uncraftingTools$unhopperUpgradeInstalled;
    }

    @Override
    public boolean installUnhopperUpgrade() {
        // Already installed returns false with no state change, so the caller can tell whether
        // anything happened.
        if (uncraftingTools$unhopperUpgradeInstalled) {
            return false;
        }

        uncraftingTools$unhopperUpgradeInstalled = true;
        // Dirty-marking saves the flag, and the sync pushes it to clients.
        this.setChanged();
        uncraftingTools$syncVisualState();
        return true;
    }

    @Unique
    private void uncraftingTools$syncVisualState() {
        // Server only: the block update makes clients receive the update packet, and a client
        // handles its own change in loadAdditional.
        if (this.level != null && !this.level.isClientSide()) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }
}
