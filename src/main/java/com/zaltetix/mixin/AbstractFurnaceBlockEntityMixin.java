/*
 * Adds an installable furnace upgrade to every furnace-type block entity and records how cooked
 * items were made. A wrapped recipe assemble call stamps each cooked result with its recipe and
 * input. One boolean flag holds the upgrade state. getBurnDuration reads the flag to add fuel
 * time. The flag is saved and loaded with the block data, copied to and from item data components,
 * and sent to clients in the update tag. installFurnaceUpgrade sets the flag once and then
 * triggers a client sync.
 */
package com.zaltetix.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.process.ReverseProcessMemoryHelper;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class AbstractFurnaceBlockEntityMixin extends BaseContainerBlockEntity implements FurnaceUpgradeHolder {
    /**
     * One key names the flag in both saved block data and the client update tag, so the load
     * injection can read either.
     */
    private static final String FURNACE_UPGRADE_TAG = "furnace_upgrade_installed";

    @Shadow private int cookingTotalTime;
    @Unique private boolean uncraftingTools$furnaceUpgradeInstalled;

    protected AbstractFurnaceBlockEntityMixin(final BlockEntityType<?> type,
                                             final BlockPos pos,
                                             final BlockState state) {
        super(type, pos, state);
    }

    @WrapOperation(method = "serverTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/crafting/AbstractCookingRecipe;assemble(Lnet/minecraft/world/item/crafting/SingleRecipeInput;)Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack uncraftingTools$rememberCooking(final AbstractCookingRecipe recipe,
                                                             final SingleRecipeInput input,
                                                             final Operation<ItemStack> original) {
        // Stamps the cooked result with the recipe and the input it was made from.
        ItemStack result = original.call(recipe, input);
        ReverseProcessMemoryHelper.stampCooking(result, recipe, input.item());
        return result;
    }

    /**
     * With the furnace upgrade installed, one fuel item burns long enough for three more
     * operations. Without a known cooking time, smokers and blast furnaces count 100 ticks
     * per operation and other furnaces 200.
     */
    @ModifyReturnValue(method = "getBurnDuration", at = @At("RETURN"))
    private int uncraftingTools$extendFuelForThreeOperations(final int originalDuration) {
        // For example, with a 200-tick cooking time, a fuel worth 1600 ticks burns for 1600 + 200
        // * 3 = 2200. A smoker with no cooking time yet set counts 100, giving 1600 + 300 = 1900.
        // Fuels with a duration of 0 stay non-fuel.
        if (this.uncraftingTools$furnaceUpgradeInstalled && originalDuration > 0) {
            Object furnace = this;
            int operationTime = this.cookingTotalTime > 0
                    ? this.cookingTotalTime
                    : (furnace instanceof SmokerBlockEntity || furnace instanceof BlastFurnaceBlockEntity ? 100 : 200);
            // The 3L multiplier makes the sum long, so a very large cooking time cannot overflow
            // before the result is clamped to Integer.MAX_VALUE.
            long boostedDuration = originalDuration + operationTime * 3L;
            return (int) Math.min(boostedDuration, Integer.MAX_VALUE);
        }
        return originalDuration;
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void uncraftingTools$loadFurnaceUpgrade(final ValueInput input, final CallbackInfo callback) {
        // A missing key reads as false, so saves and update tags without the key leave the upgrade
        // off.
        this.uncraftingTools$furnaceUpgradeInstalled = input.getBooleanOr(FURNACE_UPGRADE_TAG, false);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void uncraftingTools$saveFurnaceUpgrade(final ValueOutput output, final CallbackInfo callback) {
        output.putBoolean(FURNACE_UPGRADE_TAG, this.uncraftingTools$furnaceUpgradeInstalled);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag from getUpdateTag, which lets clients learn the upgrade
        // state.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        // The tag holds only the upgrade flag, and the key is left out when the upgrade is absent.
        CompoundTag tag = new CompoundTag();
        if (this.uncraftingTools$furnaceUpgradeInstalled) {
            tag.putBoolean(FURNACE_UPGRADE_TAG, true);
        }
        return tag;
    }

    @Override
    protected void applyImplicitComponents(final DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Reads the flag from the item's data components when the block entity takes them over,
        // defaulting to false.
        this.uncraftingTools$furnaceUpgradeInstalled = components.getOrDefault(
                ModDataComponents.FURNACE_UPGRADE, false);
    }

    @Override
    protected void collectImplicitComponents(final DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Writes the component only when installed, so unupgraded furnaces add nothing.
        if (this.uncraftingTools$furnaceUpgradeInstalled) {
            components.set(ModDataComponents.FURNACE_UPGRADE, true);
        }
    }

    @Override
    public boolean hasFurnaceUpgrade() {
        return this.uncraftingTools$furnaceUpgradeInstalled;
    }

    @Override
    public boolean installFurnaceUpgrade() {
        if (this.uncraftingTools$furnaceUpgradeInstalled) {
            // A second install is refused, so the caller can tell whether the item was used.
            return false;
        }
        this.uncraftingTools$furnaceUpgradeInstalled = true;
        // setChanged marks the data for saving; the sync then sends the new flag to clients.
        setChanged();
        uncraftingTools$syncVisualState();
        return true;
    }

    @Unique
    private void uncraftingTools$syncVisualState() {
        // Only the server sends block updates, and a block entity not yet in a level has no one to
        // notify.
        if (this.level == null || this.level.isClientSide()) {
            return;
        }

        BlockState state = getBlockState();
        // Old and new state are the same; the call exists to send this block entity's update
        // packet to clients.
        this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
    }
}
