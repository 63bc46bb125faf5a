package com.zaltetix.menu;

import com.zaltetix.block.ModBlocks;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;

/**
 * Menu with one input slot (index 0) and one output slot (1), laid out as a stonecutter run
 * backwards. A stonecut piece gives back the block it was cut from; taking it consumes as many
 * pieces as one cut makes, so two stone slabs give one stone.
 */
public class StoneUnCutterMenu extends AbstractContainerMenu implements PortableMenu {
    private static final int INVENTORY_START = 2;
    private static final int INVENTORY_END = 38;

    /**
     * Forwarding setChanged to slotsChanged keeps the output in step with every edit of the input
     * slot.
     */
    private final Container input = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };
    private final Container output = new SimpleContainer(1);
    private final ContainerLevelAccess access;
    private final Predicate<Player> stillValidCheck;
    private final DataSlot portable = DataSlot.standalone();
    /**
     * Set while the menu writes its own slots, so the input change in completeUncut does not
     * trigger a recompute halfway through.
     */
    private boolean updating;

    public StoneUnCutterMenu(final int containerId, final Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public StoneUnCutterMenu(final int containerId, final Inventory inventory, final ContainerLevelAccess access) {
        this(containerId, inventory, access, player -> stillValid(access, player, ModBlocks.STONE_UN_CUTTER), false);
    }

    public StoneUnCutterMenu(final int containerId,
                             final Inventory inventory,
                             final ContainerLevelAccess access,
                             final Predicate<Player> stillValidCheck,
                             final boolean portable) {
        super(ModMenus.STONE_UN_CUTTER, containerId);
        this.access = access;
        this.stillValidCheck = stillValidCheck;
        this.portable.set(portable ? 1 : 0);
        addDataSlot(this.portable);

        // Slot order is fixed: 0 input, 1 output, then 36 player slots at 2 to 37.
        this.addSlot(new Slot(this.input, 0, 20, 33));
        this.addSlot(new Slot(this.output, 0, 143, 33) {
            @Override
            public boolean mayPlace(final ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(final Player player, final ItemStack stack) {
                super.onTake(player, stack);
                completeUncut();
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean isPortable() {
        return this.portable.get() != 0;
    }

    /**
     * The uncut block and the number of pieces one cut of it makes.
     */
    private record UncutResult(ItemStack block, int inputCost) {
    }

    /**
     * Finds a stonecutting recipe whose result is the input's item and which the stack holds at
     * least one cut's worth of. The first such recipe wins.
     */
    private static Optional<UncutResult> findUncut(final ServerLevel level, final ItemStack piece) {
        if (piece.isEmpty()) {
            return Optional.empty();
        }
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof StonecutterRecipe recipe)) {
                continue;
            }
            // Only the result item and its count are read from this assembly.
            ItemStack result = recipe.assemble(new SingleRecipeInput(ItemStack.EMPTY));
            if (result.isEmpty() || !result.is(piece.getItem()) || piece.getCount() < result.getCount()) {
                continue;
            }
            Optional<ItemStack> block = recipe.input().items()
                .filter(item -> !item.value().equals(Items.AIR))
                .findFirst()
                .map(item -> new ItemStack(item.value()));
            if (block.isPresent()) {
                return Optional.of(new UncutResult(block.get(), result.getCount()));
            }
        }
        return Optional.empty();
    }

    @Override
    public void slotsChanged(final Container container) {
        if (this.updating || container != this.input) {
            return;
        }
        // With ContainerLevelAccess.NULL (the client constructor) execute does nothing, so the
        // output is only computed on the server.
        this.access.execute((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            this.updating = true;
            this.output.setItem(0, findUncut(serverLevel, this.input.getItem(0)).map(UncutResult::block).orElse(ItemStack.EMPTY));
            this.updating = false;
            this.broadcastChanges();
        });
    }

    /**
     * Consumes one cut's worth of the input after the output was taken, then refills the output.
     */
    private void completeUncut() {
        this.access.execute((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            findUncut(serverLevel, this.input.getItem(0)).ifPresent(result -> {
                ItemStack stack = this.input.getItem(0);
                stack.shrink(result.inputCost());
                // setItem runs setChanged, which recomputes the output for what is left.
                this.input.setItem(0, stack);
            });
        });
    }

    @Override
    public void removed(final Player player) {
        super.removed(player);
        // Gives the input back to the player on close; on the client NULL access skips this.
        this.access.execute((level, pos) -> clearContainer(player, this.input));
    }

    @Override
    public boolean stillValid(final Player player) {
        return this.stillValidCheck.test(player);
    }

    @Override
    public boolean canTakeItemForPickAll(final ItemStack carried, final Slot target) {
        // Double-click gathering must not pull from the output, because that would skip
        // completeUncut.
        return target.container != this.output && super.canTakeItemForPickAll(carried, target);
    }

    @Override
    public ItemStack quickMoveStack(final Player player, final int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack clicked = stack.copy();
        if (index == 1) {
            // Returning EMPTY stops the repeated quick-move, so one block moves per shift-click.
            if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
            slot.onTake(player, clicked);
            return ItemStack.EMPTY;
        }
        if (index == 0) {
            if (!moveItemStackTo(stack, INVENTORY_START, INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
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
}
