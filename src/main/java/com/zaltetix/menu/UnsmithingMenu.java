/*
 * Runs the unsmithing screen: one input slot, three take-only output slots and the player's
 * inventory, all on one menu. A change to the input triggers slotsChanged, which on the server
 * looks up ReverseRecipes.findUnsmith and fills the outputs as a preview. Taking any output, by
 * click or shift-click, runs completeUnsmith. That hands every remaining output to the player,
 * consumes one input item and recomputes the preview. The updating flag is the shared state that
 * stops these steps from re-entering each other.
 */
package com.zaltetix.menu;

import com.zaltetix.block.ModBlocks;
import com.zaltetix.recipe.ReverseRecipes;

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

public class UnsmithingMenu extends AbstractContainerMenu implements PortableMenu {
    private static final int OUTPUT_COUNT = 3;

    /**
     * Overriding setChanged sends every change of the single input slot to slotsChanged, so
     * placing, removing or shrinking the input recomputes the preview outputs.
     */
    private final Container input = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };
    /**
     * Holds the preview results; only slotsChanged and completeUnsmith write here, because
     * OutputSlot refuses placement.
     */
    private final Container outputs = new SimpleContainer(OUTPUT_COUNT);
    private final ContainerLevelAccess access;
    private final Predicate<Player> stillValidCheck;
    /**
     * Stored as 0 or 1 in a DataSlot registered with addDataSlot, so a client copy built with
     * portable false receives the server's value through menu data sync.
     */
    private final DataSlot portable = DataSlot.standalone();
    /**
     * True while the menu itself is rewriting the input or outputs; slotsChanged returns early
     * while it is set, so those writes do not start a nested recompute.
     */
    private boolean updating;

    /**
     * With ContainerLevelAccess.NULL the execute callbacks never run, so this menu never computes
     * outputs, completes an unsmith or returns items itself.
     */
    public UnsmithingMenu(final int containerId, final Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public UnsmithingMenu(final int containerId, final Inventory inventory, final ContainerLevelAccess access) {
        // The default validity check ties the menu to an unsmithing table block at the access
        // position.
        this(containerId, inventory, access, player -> stillValid(access, player, ModBlocks.UNSMITHING_TABLE));
    }

    public UnsmithingMenu(final int containerId,
                          final Inventory inventory,
                          final ContainerLevelAccess access,
                          final Predicate<Player> stillValidCheck) {
        this(containerId, inventory, access, stillValidCheck, false);
    }

    public UnsmithingMenu(final int containerId,
                          final Inventory inventory,
                          final ContainerLevelAccess access,
                          final Predicate<Player> stillValidCheck,
                          final boolean portable) {
        super(ModMenus.UNSMITHING, containerId);
        this.access = access;
        this.stillValidCheck = stillValidCheck;
        this.portable.set(portable ? 1 : 0);
        addDataSlot(this.portable);

        // The slot indices are fixed: 0 is the input, 1 to 3 are outputs, and 4 to 39 are the 36
        // player inventory and hotbar slots; quickMoveStack depends on these ranges.
        this.addSlot(new Slot(this.input, 0, 98, 48));
        this.addSlot(new OutputSlot(this.outputs, 0, 8, 48));
        this.addSlot(new OutputSlot(this.outputs, 1, 26, 48));
        this.addSlot(new OutputSlot(this.outputs, 2, 44, 48));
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
        this.access.execute((level, pos) -> {
            // Recipe lookup needs a ServerLevel, so any other level leaves the outputs untouched.
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }

            this.updating = true;
            Optional<ReverseRecipes.UnsmithResult> result = ReverseRecipes.findUnsmith(serverLevel, this.input.getItem(0));
            if (result.isPresent()) {
                List<ItemStack> resultStacks = result.get().copyOutputs();
                for (int i = 0; i < OUTPUT_COUNT; i++) {
                    // Each of the three slots takes the matching entry of the result list by
                    // position.
                    this.outputs.setItem(i, resultStacks.get(i));
                }
            } else {
                this.outputs.clearContent();
            }
            this.updating = false;
            // Pushes the new output contents to the client immediately instead of waiting for the
            // next tick's sync.
            this.broadcastChanges();
        });
    }

    /**
     * Looks up the recipe again from the current input rather than trusting the preview, and does
     * nothing if the input no longer matches.
     */
    private void completeUnsmith(final Player player) {
        this.access.execute((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }

            Optional<ReverseRecipes.UnsmithResult> result = ReverseRecipes.findUnsmith(serverLevel, this.input.getItem(0));
            if (result.isEmpty()) {
                return;
            }

            // Set before the loop so clearing outputs and shrinking the input do not trigger a
            // recompute partway through.
            this.updating = true;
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
            stack.shrink(1);
            // Writing the shrunk stack back through setItem makes the container register the
            // change; with updating still true, the resulting slotsChanged call returns at once.
            this.input.setItem(0, stack);
            this.updating = false;
            // Recomputes the preview once for what is left. For example, a stack of 3 becomes 2
            // and the outputs are filled again, while a used-up input with no matching recipe
            // clears them.
            slotsChanged(this.input);
        });
    }

    @Override
    public void removed(final Player player) {
        super.removed(player);
        // On the server this gives the input item back to the player when the menu closes; with
        // NULL access nothing is returned.
        this.access.execute((level, pos) -> clearContainer(player, this.input));
    }

    @Override
    public boolean stillValid(final Player player) {
        return this.stillValidCheck.test(player);
    }

    @Override
    public boolean canTakeItemForPickAll(final ItemStack carried, final Slot target) {
        // Double-click gathering skips the outputs, so output items leave only through a take that
        // runs completeUnsmith.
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
            // Input goes into the player slots 4 to 39, filled from the end.
            if (!moveItemStackTo(stack, 4, 40, true)) {
                return ItemStack.EMPTY;
            }
        } else if (index >= 1 && index <= OUTPUT_COUNT) {
            // Shift-clicking any output hands over all outputs through completeUnsmith. Returning
            // EMPTY stops the caller from repeating the move.
            completeUnsmith(player);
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

    /**
     * A take-only slot whose removal finishes the unsmith.
     */
    private class OutputSlot extends Slot {
        OutputSlot(final Container container, final int slot, final int x, final int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(final ItemStack stack) {
            return false;
        }

        @Override
        public void onTake(final Player player, final ItemStack stack) {
            super.onTake(player, stack);
            // Runs after the clicked stack has been taken, so that slot is already empty and only
            // the other outputs are handed over.
            completeUnsmith(player);
        }

    }
}
