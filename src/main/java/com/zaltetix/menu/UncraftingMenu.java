package com.zaltetix.menu;

import com.zaltetix.block.ModBlocks;
import com.zaltetix.recipe.ReverseRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu with one input slot (index 0) and a 3x3 grid of outputs (1 to 9), laid out as a crafting
 * table run backwards. The outputs are recomputed on the server whenever the input changes.
 * Taking any output hands over all of them and consumes the result count of the recipe.
 *
 * <p>A recipe that handed containers back when it was crafted (three milk buckets leave three
 * buckets) gets its filled items back here, so the player pays for them with the same empty
 * containers from the inventory: without them the outputs cannot be taken.
 */
public class UncraftingMenu extends AbstractContainerMenu implements PortableMenu {
    private static final int OUTPUT_COUNT = 9;
    private static final int INVENTORY_START = 1 + OUTPUT_COUNT;
    private static final int INVENTORY_END = INVENTORY_START + 36;

    /**
     * Forwarding setChanged to slotsChanged keeps the outputs in step with every edit of the input
     * slot.
     */
    private final Container input = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };
    private final Container outputs = new SimpleContainer(OUTPUT_COUNT);
    private final ContainerLevelAccess access;
    private final Predicate<Player> stillValidCheck;
    private final DataSlot portable = DataSlot.standalone();
    /**
     * Set while the menu writes its own slots, so the input change in completeUncraft does not
     * trigger a recompute halfway through.
     */
    private boolean updating;

    public UncraftingMenu(final int containerId, final Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public UncraftingMenu(final int containerId, final Inventory inventory, final ContainerLevelAccess access) {
        this(containerId, inventory, access, player -> stillValid(access, player, ModBlocks.UNCRAFTING_TABLE), false);
    }

    public UncraftingMenu(final int containerId,
                          final Inventory inventory,
                          final ContainerLevelAccess access,
                          final Predicate<Player> stillValidCheck,
                          final boolean portable) {
        super(ModMenus.UNCRAFTING, containerId);
        this.access = access;
        this.stillValidCheck = stillValidCheck;
        this.portable.set(portable ? 1 : 0);
        addDataSlot(this.portable);

        // Slot order is fixed: 0 input, 1 to 9 outputs row by row, then 36 player slots at 10 to
        // 45. quickMoveStack depends on these indices.
        this.addSlot(new Slot(this.input, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                this.addSlot(new OutputSlot(this.outputs, column + row * 3, 30 + column * 18, 17 + row * 18));
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean isPortable() {
        return this.portable.get() != 0;
    }

    @Override
    public void slotsChanged(final Container container) {
        if (this.updating || container != this.input) {
            return;
        }
        // With ContainerLevelAccess.NULL (the client constructor) execute does nothing, so outputs
        // are only computed on the server.
        this.access.execute((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }

            this.updating = true;
            Optional<ReverseRecipes.UncraftResult> result = ReverseRecipes.findUncraft(serverLevel, this.input.getItem(0));
            if (result.isPresent()) {
                List<ItemStack> resultStacks = result.get().copyOutputs();
                for (int i = 0; i < OUTPUT_COUNT; i++) {
                    this.outputs.setItem(i, resultStacks.get(i));
                }
            } else {
                this.outputs.clearContent();
            }
            this.updating = false;
            this.broadcastChanges();
        });
    }

    /**
     * Whether the player carries every empty container the shown outputs call for.
     */
    private boolean hasRequiredContainers(final Player player) {
        for (ItemStack container : ReverseRecipes.requiredContainers(outputList())) {
            if (countMatching(player.getInventory(), container) < container.getCount()) {
                return false;
            }
        }
        return true;
    }

    private List<ItemStack> outputList() {
        List<ItemStack> list = new ArrayList<>(OUTPUT_COUNT);
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            list.add(this.outputs.getItem(i));
        }
        return list;
    }

    /**
     * Looks the recipe up again for the current input, so nothing is handed out once the input no
     * longer matches. Takes the empty containers, moves every remaining output to the player, then
     * consumes the recipe's result count of input items.
     */
    private void completeUncraft(final Player player) {
        this.access.execute((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }

            Optional<ReverseRecipes.UncraftResult> result = ReverseRecipes.findUncraft(serverLevel, this.input.getItem(0));
            if (result.isEmpty()) {
                return;
            }

            this.updating = true;
            // Read from the recipe's own outputs, since the taken output has already left its slot.
            for (ItemStack container : ReverseRecipes.requiredContainers(result.get().outputs())) {
                removeMatching(player.getInventory(), container);
            }
            for (int i = 0; i < OUTPUT_COUNT; i++) {
                ItemStack remaining = this.outputs.getItem(i);
                if (remaining.isEmpty()) {
                    continue;
                }

                // Whatever does not fit into the inventory is dropped at the player.
                if (!player.getInventory().add(remaining)) {
                    player.drop(remaining, false);
                }
                this.outputs.setItem(i, ItemStack.EMPTY);
            }
            ItemStack stack = this.input.getItem(0);
            stack.shrink(result.get().inputCost());
            this.input.setItem(0, stack);
            this.updating = false;
            // Runs after updating is cleared, so the outputs refill for the next batch or clear
            // when too few input items are left.
            slotsChanged(this.input);
        });
    }

    private static int countMatching(final Inventory inventory, final ItemStack wanted) {
        int count = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (ItemStack.isSameItemSameComponents(stack, wanted)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static void removeMatching(final Inventory inventory, final ItemStack wanted) {
        int left = wanted.getCount();
        for (int slot = 0; slot < inventory.getContainerSize() && left > 0; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (ItemStack.isSameItemSameComponents(stack, wanted)) {
                int taken = Math.min(left, stack.getCount());
                inventory.removeItem(slot, taken);
                left -= taken;
            }
        }
    }

    @Override
    public void removed(final Player player) {
        super.removed(player);
        // Gives the input item back to the player on close; on the client NULL access skips this.
        this.access.execute((level, pos) -> clearContainer(player, this.input));
    }

    @Override
    public boolean stillValid(final Player player) {
        return this.stillValidCheck.test(player);
    }

    @Override
    public boolean canTakeItemForPickAll(final ItemStack carried, final Slot target) {
        // Double-click gathering must not pull from output slots, because that would skip
        // completeUncraft.
        return target.container != this.outputs && super.canTakeItemForPickAll(carried, target);
    }

    @Override
    public ItemStack quickMoveStack(final Player player, final int index) {
        ItemStack clicked = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return clicked;
        }

        ItemStack stack = slot.getItem();
        clicked = stack.copy();
        if (index == 0) {
            // The end index is exclusive, so this covers every player slot, filled from the end of
            // the range.
            if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (index <= OUTPUT_COUNT) {
            if (hasRequiredContainers(player)) {
                completeUncraft(player);
            }
            return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return clicked;
    }

    private class OutputSlot extends Slot {
        OutputSlot(final Container container, final int slot, final int x, final int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(final ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(final Player player) {
            // Without the empty containers the recipe left behind, nothing can be taken.
            return hasRequiredContainers(player);
        }

        @Override
        public void onTake(final Player player, final ItemStack stack) {
            // The taken stack has already left its slot, so completeUncraft hands over the other
            // outputs and consumes the input.
            super.onTake(player, stack);
            completeUncraft(player);
        }
    }
}
