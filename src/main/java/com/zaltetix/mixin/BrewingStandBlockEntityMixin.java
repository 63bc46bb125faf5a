/*
 * Adds a two-use brewing boost to brewing stands and records how brewed potions were made. When a
 * brew starts, the 400 constant in serverTick becomes 320 if uses remain, and a per-cycle flag
 * records that the boost applies. A use is consumed just before doBrew runs, and the flag is
 * cleared at the end of any tick with no brew in progress. Uses and the flag are saved and loaded
 * with block data. Only uses go to clients and item components. A wrapped PotionBrewing.mix call
 * stamps changed potions with their source potion and ingredient.
 */
package com.zaltetix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.process.ReverseProcessMemoryHelper;
import com.zaltetix.upgrade.BrewingBoostHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandBlockEntity.class)
public abstract class BrewingStandBlockEntityMixin extends BaseContainerBlockEntity
        implements BrewingBoostHolder {
    @Unique private static final String BREWING_BOOST_USES_TAG = "brewing_boost_uses";
    @Unique private static final String BREWING_BOOST_ACTIVE_TAG = "brewing_boost_active_cycle";
    /**
     * Replaces 400 ticks while a boost use remains.
     */
    @Unique private static final int BOOSTED_BREW_TIME = 320;

    @Shadow private int brewTime;
    /**
     * Kept between 0 and 2 by installBrewingBoost, consumeBrewingBoostUse and the clamping on
     * load.
     */
    @Unique private int uncraftingTools$brewingBoostUses;
    /**
     * True only while a boosted brew is in progress, so a use is charged only for a brew that
     * started with the shorter time.
     */
    @Unique private boolean uncraftingTools$brewingBoostActiveCycle;

    protected BrewingStandBlockEntityMixin(final BlockEntityType<?> type,
                                           final BlockPos pos,
                                           final BlockState state) {
        super(type, pos, state);
    }

    /**
     * Applies to each 400 constant in serverTick. The flag is recomputed from the uses at each
     * read.
     */
    @ModifyConstant(method = "serverTick", constant = @Constant(intValue = 400))
    private static int uncraftingTools$useBoostedBrewTime(final int original,
                                                          final Level level,
                                                          final BlockPos pos,
                                                          final BlockState state,
                                                          final BrewingStandBlockEntity tile) {
        // Mixin classes are merged into the target at runtime, so casting the vanilla instance
        // through Object gives access to the added fields.
        BrewingStandBlockEntityMixin self = (BrewingStandBlockEntityMixin) (Object) tile;
        // While boost uses remain the cycle runs with the shorter brew time; the use is
        // consumed once the brew completes.
        self.uncraftingTools$brewingBoostActiveCycle = self.uncraftingTools$brewingBoostUses > 0;
        return self.uncraftingTools$brewingBoostActiveCycle ? BOOSTED_BREW_TIME : original;
    }

    @Inject(method = "serverTick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/entity/BrewingStandBlockEntity;doBrew(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/NonNullList;)V"))
    private static void uncraftingTools$consumeBoostAfterSuccessfulCycle(final Level level,
                                                                         final BlockPos pos,
                                                                         final BlockState state,
                                                                         final BrewingStandBlockEntity tile,
                                                                         final CallbackInfo callback) {
        // Runs just before doBrew is invoked, so a boosted cycle costs exactly one use when it
        // completes.
        BrewingStandBlockEntityMixin self = (BrewingStandBlockEntityMixin) (Object) tile;
        if (self.uncraftingTools$brewingBoostActiveCycle) {
            // Going through consumeBrewingBoostUse also marks the data changed and syncs the new
            // count to clients.
            self.consumeBrewingBoostUse();
            self.uncraftingTools$brewingBoostActiveCycle = false;
        }
    }

    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void uncraftingTools$clearInterruptedBoostCycle(final Level level,
                                                                   final BlockPos pos,
                                                                   final BlockState state,
                                                                   final BrewingStandBlockEntity tile,
                                                                   final CallbackInfo callback) {
        BrewingStandBlockEntityMixin self = (BrewingStandBlockEntityMixin) (Object) tile;
        // The per-cycle marker does not outlive a brew that stopped before completion.
        if (self.brewTime <= 0) {
            self.uncraftingTools$brewingBoostActiveCycle = false;
        }
    }

    @WrapOperation(method = "doBrew", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/alchemy/PotionBrewing;mix(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack uncraftingTools$rememberBrewing(final PotionBrewing brewing,
                                                             final ItemStack ingredient,
                                                             final ItemStack potion,
                                                             final Operation<ItemStack> original) {
        // Stamp only a stack that brewing actually changed, never an unchanged bottle.
        ItemStack result = original.call(brewing, ingredient, potion);
        // For example, a bottle that comes back from mix as the same item with the same components
        // is left unstamped.
        if (!result.isEmpty() && !ItemStack.isSameItemSameComponents(result, potion)) {
            ReverseProcessMemoryHelper.stampBrewing(result, potion, ingredient);
        }
        return result;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void uncraftingTools$loadBrewingBoost(final ValueInput input, final CallbackInfo callback) {
        // Clamps stored uses into 0 to 2. A stored 5 loads as 2, a stored -1 as 0, and a missing
        // key as 0.
        this.uncraftingTools$brewingBoostUses = Math.max(0, Math.min(2,
                input.getIntOr(BREWING_BOOST_USES_TAG, 0)));
        // The active flag is restored only when uses remain, so a saved flag with 0 uses cannot
        // charge a use.
        this.uncraftingTools$brewingBoostActiveCycle = this.uncraftingTools$brewingBoostUses > 0
                && input.getBooleanOr(BREWING_BOOST_ACTIVE_TAG, false);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void uncraftingTools$saveBrewingBoost(final ValueOutput output, final CallbackInfo callback) {
        output.putInt(BREWING_BOOST_USES_TAG, this.uncraftingTools$brewingBoostUses);
        // Saving the flag lets a boosted brew that is interrupted by unloading still consume its
        // use after reload.
        output.putBoolean(BREWING_BOOST_ACTIVE_TAG, this.uncraftingTools$brewingBoostActiveCycle);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (this.uncraftingTools$brewingBoostUses > 0) {
            // Clients receive only the remaining uses, and the key is omitted at 0; the active
            // flag stays server-side.
            tag.putInt(BREWING_BOOST_USES_TAG, this.uncraftingTools$brewingBoostUses);
        }
        return tag;
    }

    @Override
    protected void applyImplicitComponents(final DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Item components set the uses with the same 0 to 2 clamp. The cycle flag always starts
        // false, since a freshly placed stand has no brew in progress.
        this.uncraftingTools$brewingBoostUses = Math.max(0, Math.min(2,
                components.getOrDefault(ModDataComponents.BREWING_BOOST_USES, 0)));
        this.uncraftingTools$brewingBoostActiveCycle = false;
    }

    @Override
    protected void collectImplicitComponents(final DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (this.uncraftingTools$brewingBoostUses > 0) {
            // Written only when uses remain, so an unboosted stand adds no component.
            components.set(ModDataComponents.BREWING_BOOST_USES, this.uncraftingTools$brewingBoostUses);
        }
    }

    @Override
    public int getBrewingBoostUses() {
        return this.uncraftingTools$brewingBoostUses;
    }

    @Override
    public boolean installBrewingBoost() {
        // Installing is refused while any use is left, so uses are only refilled once they reach
        // 0.
        if (this.uncraftingTools$brewingBoostUses > 0) {
            return false;
        }
        // Sets the count to two boosted brews per install.
        this.uncraftingTools$brewingBoostUses = 2;
        setChanged();
        uncraftingTools$syncVisualState();
        return true;
    }

    @Override
    public boolean consumeBrewingBoostUse() {
        // Returns false at 0 so the count never goes negative.
        if (this.uncraftingTools$brewingBoostUses <= 0) {
            return false;
        }
        this.uncraftingTools$brewingBoostUses--;
        setChanged();
        uncraftingTools$syncVisualState();
        return true;
    }

    @Unique
    private void uncraftingTools$syncVisualState() {
        // Only the server sends block updates, and a block entity with no level has no clients to
        // notify.
        if (this.level == null || this.level.isClientSide()) {
            return;
        }

        BlockState state = getBlockState();
        // Same old and new state; the call only sends this block entity's update packet with the
        // new use count.
        this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
    }
}
