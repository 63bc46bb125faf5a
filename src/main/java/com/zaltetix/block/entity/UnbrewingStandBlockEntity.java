/*
 * Runs a reverse of potion brewing: a potion in slot 0 is swapped for the potion it was brewed
 * from, while the ingredient goes to slot 1 and, when the input potion had effects, one blaze
 * powder goes to slot 2. serverTick checks canUnbrew every tick, counts brewTime up to the cycle
 * total, then calls doUnbrew, and drops all progress on any tick the step cannot run. A brewing
 * boost gives two uses; whether a cycle is boosted is fixed when it starts, and one use is spent
 * when a boosted cycle completes. Boost uses are kept in save data, in block item components and
 * in the client update tag, and dataAccess shows progress to the menu.
 */
package com.zaltetix.block.entity;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.block.UnbrewingStandBlock;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.menu.UnbrewingStandMenu;
import com.zaltetix.recipe.ReverseRecipes;
import com.zaltetix.sound.ModSounds;
import com.zaltetix.upgrade.BrewingBoostHolder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class UnbrewingStandBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer, BrewingBoostHolder {
    /**
     * These slot indices double as ContainerData indices in dataAccess.
     */
    public static final int POTION_SLOT = 0;
    public static final int INGREDIENT_SLOT = 1;
    public static final int BLAZE_SLOT = 2;
    private static final int STANDARD_BREW_TIME = 400;
    /**
     * Cycle length in ticks while a boost is active, against 400 without one.
     */
    private static final int BOOSTED_BREW_TIME = 320;
    private static final String BREWING_BOOST_USES_TAG = "brewing_boost_uses";
    private static final String BREWING_BOOST_ACTIVE_TAG = "brewing_boost_active_cycle";
    /**
     * Potions can go in from the top and sides; the bottom face also exposes both output slots for
     * extraction.
     */
    private static final int[] SLOTS_UP = new int[]{POTION_SLOT};
    private static final int[] SLOTS_DOWN = new int[]{POTION_SLOT, INGREDIENT_SLOT, BLAZE_SLOT};
    private static final int[] SLOTS_SIDES = new int[]{POTION_SLOT};

    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Ticks into the current cycle; 0 means no cycle has started.
     */
    private int brewTime;
    /**
     * Held between 0 and 2 by every writer.
     */
    private int brewingBoostUses;
    /**
     * Fixed at the first tick of a cycle so the cycle's total cannot change partway through.
     */
    private boolean brewingBoostActiveCycle;
    /**
     * Last HAS_BOTTLE value written to the block; starting false means a bottle present after load
     * still triggers a state update.
     */
    private boolean lastHasBottle;

    /**
     * Index 0 is progress and index 1 the cycle total; only progress can be written back, since
     * the total derives from the boost flag.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case POTION_SLOT -> UnbrewingStandBlockEntity.this.brewTime;
                case INGREDIENT_SLOT -> UnbrewingStandBlockEntity.this.currentBrewTimeTotal();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == POTION_SLOT) {
                UnbrewingStandBlockEntity.this.brewTime = value;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public UnbrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNBREWING_STAND, pos, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.uncrafting_tools.unbrewing_stand");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new UnbrewingStandMenu(containerId, inventory, this, this.dataAccess);
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The list is rebuilt before loading so slots missing from the data read as empty.
        this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
        // Stored as a short; the longest cycle of 400 ticks fits.
        this.brewTime = input.getShortOr("BrewTime", (short) 0);
        this.brewingBoostUses = Math.max(0, Math.min(2, input.getIntOr(BREWING_BOOST_USES_TAG, 0)));
        // A cycle can only be boosted while uses remain, whatever the saved flag says.
        this.brewingBoostActiveCycle = this.brewingBoostUses > 0 && input.getBooleanOr(BREWING_BOOST_ACTIVE_TAG, false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putShort("BrewTime", (short) this.brewTime);
        output.putInt(BREWING_BOOST_USES_TAG, this.brewingBoostUses);
        output.putBoolean(BREWING_BOOST_ACTIVE_TAG, this.brewingBoostActiveCycle);
        ContainerHelper.saveAllItems(output, this.items);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * The client tag carries only the boost use count and omits it at 0, which loading reads back
     * as 0.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (this.brewingBoostUses > 0) {
            tag.putInt(BREWING_BOOST_USES_TAG, this.brewingBoostUses);
        }
        return tag;
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Uses come from the placed item's component, clamped to 0 to 2, and no cycle starts out
        // boosted.
        this.brewingBoostUses = Math.max(0, Math.min(2, components.getOrDefault(ModDataComponents.BREWING_BOOST_USES, 0)));
        this.brewingBoostActiveCycle = false;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Only a non-zero count is written into the item's components.
        if (this.brewingBoostUses > 0) {
            components.set(ModDataComponents.BREWING_BOOST_USES, this.brewingBoostUses);
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, UnbrewingStandBlockEntity entity) {
        boolean canUnbrew = entity.canUnbrew(level);

        if (canUnbrew) {
            // For example, with 1 use left the cycle is boosted, so unbrewing happens when
            // brewTime reaches 320 and leaves 0 uses, making the next cycle 400 ticks.
            if (entity.brewTime == 0) {
                entity.brewingBoostActiveCycle = entity.brewingBoostUses > 0;
            }
            entity.brewTime++;
            if (entity.brewTime >= entity.currentBrewTimeTotal()) {
                // Progress resets before doUnbrew, so a failed step still starts a fresh cycle.
                entity.brewTime = 0;
                boolean completed = entity.doUnbrew(level);
                // A use is spent only when the unbrew actually happened during a boosted cycle.
                if (completed && entity.brewingBoostActiveCycle) {
                    entity.consumeBrewingBoostUse();
                }
                entity.brewingBoostActiveCycle = false;
                entity.setChanged();
            }
        } else {
            // Any tick on which the step cannot run, such as a full output slot, discards the
            // whole cycle's progress.
            entity.brewTime = 0;
            entity.brewingBoostActiveCycle = false;
        }

        // Only the middle HAS_BOTTLE property follows the potion slot; the other two are always
        // set false, and the block is updated only when the value changes.
        boolean hasBottle = !entity.items.get(POTION_SLOT).isEmpty();
        if (hasBottle != entity.lastHasBottle) {
            entity.lastHasBottle = hasBottle;
            BlockState newState = state
                    .setValue(UnbrewingStandBlock.HAS_BOTTLE[0], false)
                    .setValue(UnbrewingStandBlock.HAS_BOTTLE[1], hasBottle)
                    .setValue(UnbrewingStandBlock.HAS_BOTTLE[2], false);
            level.setBlock(pos, newState, Block.UPDATE_CLIENTS);
        }
    }

    private static boolean hasEffects(ItemStack stack) {
        // An item without potion contents counts as having no effects.
        return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).hasEffects();
    }

    /**
     * Checks that doUnbrew could run now: a potion with an unbrew step, and room for one more item
     * in each output it will fill.
     */
    private boolean canUnbrew(Level level) {
        ItemStack bottle = this.items.get(POTION_SLOT);
        if (bottle.isEmpty()) {
            return false;
        }

        Optional<ReverseRecipes.UnbrewStep> step = ReverseRecipes.findUnbrew(level, bottle);
        if (step.isEmpty()) {
            return false;
        }

        ItemStack ingredientSlot = this.items.get(INGREDIENT_SLOT);
        // Because && binds tighter than ||, a filled ingredient slot needs both the same item and
        // components and a count below its maximum.
        boolean ingredientFits = ingredientSlot.isEmpty()
                || ItemStack.isSameItemSameComponents(ingredientSlot, step.get().ingredient())
                    && ingredientSlot.getCount() < ingredientSlot.getMaxStackSize();
        if (!ingredientFits) {
            return false;
        }

        // Blaze powder is only produced, and so only needs room, when the potion has effects.
        if (hasEffects(bottle)) {
            ItemStack blazeSlot = this.items.get(BLAZE_SLOT);
            return blazeSlot.isEmpty()
                    || blazeSlot.is(Items.BLAZE_POWDER) && blazeSlot.getCount() < blazeSlot.getMaxStackSize();
        }

        return true;
    }

    /**
     * Repeats the step lookup for the current bottle and returns false with the slots unchanged if
     * none is found.
     */
    private boolean doUnbrew(Level level) {
        ItemStack bottle = this.items.get(POTION_SLOT);
        if (bottle.isEmpty()) {
            return false;
        }

        Optional<ReverseRecipes.UnbrewStep> step = ReverseRecipes.findUnbrew(level, bottle);
        if (step.isEmpty()) {
            return false;
        }

        // Read before the bottle is replaced, since afterwards slot 0 holds the previous potion.
        boolean removesEffect = hasEffects(bottle);
        this.items.set(POTION_SLOT, step.get().previousPotion().copy());

        ItemStack ingredientSlot = this.items.get(INGREDIENT_SLOT);
        if (ingredientSlot.isEmpty()) {
            this.items.set(INGREDIENT_SLOT, step.get().ingredient().copy());
        } else {
            // Growing without a re-check relies on canUnbrew having confirmed the match and room
            // earlier in the same tick.
            ingredientSlot.grow(1);
        }

        if (removesEffect) {
            ItemStack blazeSlot = this.items.get(BLAZE_SLOT);
            if (blazeSlot.isEmpty()) {
                this.items.set(BLAZE_SLOT, new ItemStack(Items.BLAZE_POWDER));
            } else {
                blazeSlot.grow(1);
            }
        }

        // A null player plays the sound to every nearby listener.
        level.playSound(null, this.worldPosition, ModSounds.UNBREW_FINISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }

    /**
     * Follows the cycle flag, not the remaining uses, so installing a boost mid-cycle leaves the
     * current total alone.
     */
    private int currentBrewTimeTotal() {
        return this.brewingBoostActiveCycle ? BOOSTED_BREW_TIME : STANDARD_BREW_TIME;
    }

    @Override
    public int getBrewingBoostUses() {
        return this.brewingBoostUses;
    }

    @Override
    public boolean installBrewingBoost() {
        if (this.brewingBoostUses > 0) {
            return false;
        }
        this.brewingBoostUses = 2;
        this.setChanged();
        this.syncBoostVisual();
        return true;
    }

    @Override
    public boolean consumeBrewingBoostUse() {
        if (this.brewingBoostUses <= 0) {
            return false;
        }
        this.brewingBoostUses--;
        this.setChanged();
        this.syncBoostVisual();
        return true;
    }

    /**
     * Server only; re-sending the unchanged block state makes clients receive getUpdatePacket with
     * the new boost count.
     */
    private void syncBoostVisual() {
        if (this.level != null && !this.level.isClientSide()) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        if (side == Direction.UP) {
            return SLOTS_UP;
        }
        return side == Direction.DOWN ? SLOTS_DOWN : SLOTS_SIDES;
    }

    @Override
    public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
        // The face is ignored; acceptance is decided by canPlaceItem alone.
        return this.canPlaceItem(index, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
        // Any exposed slot can be pulled through its face, including the potion mid-cycle.
        return true;
    }

    @Override
    public boolean canPlaceItem(int index, ItemStack stack) {
        // Output slots never accept items; any other index is judged only by the item type.
        if (index == INGREDIENT_SLOT || index == BLAZE_SLOT) {
            return false;
        }
        return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION);
    }
}
