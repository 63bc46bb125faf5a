/*
 * Runs a three-slot furnace that turns an input item back into a raw output plus one coal per
 * operation, using results from ReverseRecipes.findUncook. serverTick drives the work: canUncook
 * checks that a result exists and both output slots have room, cookTime climbs to cookTimeTotal,
 * and uncook then moves items between the slots. The upgrade flag is the shared state that sets
 * cookTimeTotal, and it is kept in saved data, in item components and in the client update tag.
 * dataAccess feeds progress to the open menu, and the face methods let automation insert only into
 * the input and extract only from the outputs.
 */
package com.zaltetix.block.entity;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.block.UncookFurnaceBlock;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.menu.UncookFurnaceMenu;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.upgrade.FurnaceUpgradeHolder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class UncookFurnaceBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer, FurnaceUpgradeHolder {
    private static final int SLOT_INPUT = 0;
    private static final int SLOT_COAL_OUT = 1;
    private static final int SLOT_RAW_OUT = 2;

    private static final int STANDARD_COOK_TIME = 200;
    private static final int UPGRADED_COOK_TIME = 100;
    private static final String FURNACE_UPGRADE_TAG = "furnace_upgrade_installed";

    /**
     * Every face except the bottom exposes only the input slot; the bottom exposes the raw output
     * first, then the coal output.
     */
    private static final int[] SLOTS_INPUT_FACES = {SLOT_INPUT};
    private static final int[] SLOTS_DOWN = {SLOT_RAW_OUT, SLOT_COAL_OUT};

    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private int cookTime;
    /**
     * Starts at the standard 200 ticks and is recomputed from the upgrade flag on load, component
     * apply, install and every server tick.
     */
    private int cookTimeTotal = STANDARD_COOK_TIME;
    private boolean uncooking;
    private boolean furnaceUpgradeInstalled;

    /**
     * Index 0 is the lit flag as 1 or 0, while 2 and 3 are progress and total; index 1 and any
     * other index read 0 and ignore writes. Halfway through an upgraded cook, get(2) is 50 and
     * get(3) is 100.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> uncooking ? 1 : 0;
                case 2 -> cookTime;
                case 3 -> cookTimeTotal;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> uncooking = value > 0;
                case 2 -> cookTime = value;
                case 3 -> cookTimeTotal = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    public UncookFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNCOOK_FURNACE, pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.uncrafting_tools.uncook_furnace");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new UncookFurnaceMenu(containerId, inventory, this, dataAccess);
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A fresh empty list is made first, so slots missing from the saved data load as empty
        // instead of keeping earlier stacks.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        cookTime = input.getShortOr("cooking_time_spent", (short) 0);
        furnaceUpgradeInstalled = input.getBooleanOr(FURNACE_UPGRADE_TAG, false);
        // The total comes from the upgrade flag, not from the stored cooking_total_time value.
        cookTimeTotal = furnaceUpgradeInstalled ? UPGRADED_COOK_TIME : STANDARD_COOK_TIME;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putShort("cooking_time_spent", (short) cookTime);
        output.putShort("cooking_total_time", (short) cookTimeTotal);
        output.putBoolean(FURNACE_UPGRADE_TAG, furnaceUpgradeInstalled);
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (furnaceUpgradeInstalled) {
            tag.putBoolean(FURNACE_UPGRADE_TAG, true);
        }
        return tag;
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // An item without the component gives a non-upgraded furnace.
        furnaceUpgradeInstalled = components.getOrDefault(ModDataComponents.FURNACE_UPGRADE, false);
        cookTimeTotal = furnaceUpgradeInstalled ? UPGRADED_COOK_TIME : STANDARD_COOK_TIME;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (furnaceUpgradeInstalled) {
            // Written only when installed, so a non-upgraded furnace adds no component to its
            // item.
            components.set(ModDataComponents.FURNACE_UPGRADE, true);
        }
    }

    @Override
    public boolean hasFurnaceUpgrade() {
        return furnaceUpgradeInstalled;
    }

    @Override
    public boolean installFurnaceUpgrade() {
        // A second install returns false and changes nothing.
        if (furnaceUpgradeInstalled) {
            return false;
        }
        furnaceUpgradeInstalled = true;
        // cookTime is kept, so a cook already at 150 ticks reaches the new total of 100 and
        // finishes on the next tick.
        cookTimeTotal = UPGRADED_COOK_TIME;
        setChanged();
        syncUpgradeVisual();
        return true;
    }

    private void syncUpgradeVisual() {
        // Only the server sends the block update that carries getUpdateTag to clients; old and new
        // state are the same, so only the block entity data changes.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, UncookFurnaceBlockEntity entity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        boolean wasUncooking = entity.uncooking;
        boolean changed = false;
        entity.cookTimeTotal = entity.furnaceUpgradeInstalled ? UPGRADED_COOK_TIME : STANDARD_COOK_TIME;

        // Checked every tick, so removing the input or filling an output drops progress back to
        // zero in the else branch.
        entity.uncooking = entity.canUncook(serverLevel, entity.items.get(SLOT_INPUT));
        if (entity.uncooking) {
            entity.cookTime++;
            // With the standard total, one operation completes every 200 ticks, and with the
            // upgrade every 100.
            if (entity.cookTime >= entity.cookTimeTotal) {
                entity.cookTime = 0;
                entity.uncook(serverLevel);
                changed = true;
            }
        } else {
            entity.cookTime = 0;
        }

        // The LIT block state is written only when the working state flips, not on every tick.
        if (wasUncooking != entity.uncooking) {
            changed = true;
            state = state.setValue(UncookFurnaceBlock.LIT, entity.uncooking);
            serverLevel.setBlock(pos, state, Block.UPDATE_ALL);
        }

        if (changed) {
            setChanged(serverLevel, pos, state);
        }
    }

    private boolean canUncook(ServerLevel level, ItemStack input) {
        Optional<ReverseRecipes.UncookResult> result = ReverseRecipes.findUncook(level, input);
        if (result.isEmpty()) {
            return false;
        }

        ItemStack rawSlot = items.get(SLOT_RAW_OUT);
        ItemStack output = result.get().raw();
        // && binds tighter than ||, so this means empty, or same item with room. A slot of 62 with
        // a max of 64 fits an output of 2 (64 <= 64) but not an output of 3.
        boolean rawFits = rawSlot.isEmpty()
                || ItemStack.isSameItemSameComponents(rawSlot, output)
                && rawSlot.getCount() + output.getCount() <= rawSlot.getMaxStackSize();

        ItemStack coalSlot = items.get(SLOT_COAL_OUT);
        // One free spot is enough, since uncook adds exactly one coal.
        boolean coalFits = coalSlot.isEmpty()
                || coalSlot.is(Items.COAL) && coalSlot.getCount() < coalSlot.getMaxStackSize();

        return rawFits && coalFits;
    }

    private void uncook(ServerLevel level) {
        ItemStack input = items.get(SLOT_INPUT);
        // The result is looked up again because the input may have changed since canUncook ran.
        Optional<ReverseRecipes.UncookResult> result = ReverseRecipes.findUncook(level, input);
        if (result.isEmpty()) {
            return;
        }

        int cost = result.get().inputCost();
        // A non-positive cost, or more cost than the input holds, consumes and produces nothing,
        // although the timer has already reset.
        if (cost <= 0 || input.getCount() < cost) {
            return;
        }

        ItemStack output = result.get().raw();
        ItemStack rawSlot = items.get(SLOT_RAW_OUT);
        if (rawSlot.isEmpty()) {
            // A copy is stored so later grow calls change the slot's own stack, not the stack that
            // raw() returned.
            items.set(SLOT_RAW_OUT, output.copy());
        } else {
            rawSlot.grow(output.getCount());
        }

        ItemStack coalSlot = items.get(SLOT_COAL_OUT);
        if (coalSlot.isEmpty()) {
            items.set(SLOT_COAL_OUT, new ItemStack(Items.COAL));
        } else {
            coalSlot.grow(1);
        }

        // The input is shrunk last, after both outputs have been filled.
        input.shrink(cost);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.DOWN ? SLOTS_DOWN : SLOTS_INPUT_FACES;
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
        return canPlaceItem(index, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
        // Every slot but the input can be pulled out through any face the slot is exposed on.
        return index != SLOT_INPUT;
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack) {
        // Only the input slot accepts items, from players and through faces alike.
        return index == SLOT_INPUT;
    }
}
