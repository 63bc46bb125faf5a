// Stand-in for Minecraft's AbstractFurnaceBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.jspecify.annotations.Nullable;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
	protected static final int SLOT_INPUT = 0;
	protected static final int SLOT_FUEL = 1;
	protected static final int SLOT_RESULT = 2;
	public static final int BURN_TIME_STANDARD = 200;
	private static final int[] SLOTS_FOR_UP = {SLOT_INPUT};
	private static final int[] SLOTS_FOR_DOWN = {SLOT_RESULT, SLOT_FUEL};
	private static final int[] SLOTS_FOR_SIDES = {SLOT_FUEL};

	protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
	int litTimeRemaining;
	int litTotalTime;
	int cookingTimer;
	private int cookingTotalTime;
	private final RecipeType<? extends AbstractCookingRecipe> recipeType;

	protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
										 RecipeType<? extends AbstractCookingRecipe> recipeType) {
		super(type, pos, state);
		this.recipeType = recipeType;
	}
	private boolean isLit() { return litTimeRemaining > 0; }

	@Override protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, items);
		cookingTimer = input.getShortOr("cooking_time_spent", (short) 0);
		cookingTotalTime = input.getShortOr("cooking_total_time", (short) 0);
		litTimeRemaining = input.getShortOr("lit_time_remaining", (short) 0);
		litTotalTime = input.getShortOr("lit_total_time", (short) 0);
	}

	@Override protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putShort("cooking_time_spent", (short) cookingTimer);
		output.putShort("cooking_total_time", (short) cookingTotalTime);
		output.putShort("lit_time_remaining", (short) litTimeRemaining);
		output.putShort("lit_total_time", (short) litTotalTime);
		ContainerHelper.saveAllItems(output, items);
	}

	public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
		boolean wasLit = furnace.isLit();
		boolean changed = false;
		if (furnace.isLit()) furnace.litTimeRemaining--;
		ItemStack fuel = furnace.items.get(SLOT_FUEL);
		ItemStack input = furnace.items.get(SLOT_INPUT);
		if (furnace.isLit() || !fuel.isEmpty() && !input.isEmpty()) {
			SingleRecipeInput recipeInput = new SingleRecipeInput(input);
			AbstractCookingRecipe recipe = furnace.findRecipe(level, input);
			// Assembled here, where the result is decided, so every cooked stack passes this call.
			ItemStack result = recipe == null ? ItemStack.EMPTY : recipe.assemble(recipeInput);
			boolean canBurn = furnace.canBurn(result);
			if (!furnace.isLit() && canBurn) {
				int duration = furnace.getBurnDuration(level.fuelValues(), fuel);
				furnace.litTimeRemaining = duration;
				furnace.litTotalTime = duration;
				// Only one fuel item is removed here; Minecraft also leaves the fuel's crafting
				// remainder in the slot, so a used lava bucket becomes an empty bucket, which this
				// stub never does.
				if (furnace.isLit()) { changed = true; fuel.shrink(1); }
			}
			if (furnace.isLit() && canBurn) {
				furnace.cookingTimer++;
				if (furnace.cookingTimer >= furnace.cookingTotalTime) {
					furnace.cookingTimer = 0;
					furnace.cookingTotalTime = furnace.cookTime(level);
					furnace.burn(result);
					changed = true;
				}
			} else furnace.cookingTimer = 0;
		} else if (!furnace.isLit() && furnace.cookingTimer > 0) {
			// Without fuel, progress cools back down.
			furnace.cookingTimer = Math.max(0, furnace.cookingTimer - 2);
		}
		if (wasLit != furnace.isLit()) {
			changed = true;
			state = state.setValue(AbstractFurnaceBlock.LIT, furnace.isLit());
			level.setBlock(pos, state, Block.UPDATE_ALL);
		}
		if (changed) setChanged(level, pos, state);
	}
	@SuppressWarnings("unchecked")
	private @Nullable AbstractCookingRecipe findRecipe(Level level, ItemStack input) {
		return input.isEmpty() ? null : level.getServer().getRecipeManager()
				.getRecipeFor((RecipeType<AbstractCookingRecipe>) recipeType, new SingleRecipeInput(input), level).map(RecipeHolder::value).orElse(null);
	}

	private boolean canBurn(ItemStack result) {
		if (result.isEmpty()) return false;
		ItemStack output = items.get(SLOT_RESULT);
		if (output.isEmpty()) return true;
		return ItemStack.isSameItemSameComponents(output, result)
				&& output.getCount() + result.getCount() <= Math.min(getMaxStackSize(), output.getMaxStackSize());
	}

	/**
	 * This only moves the result and one input item; Minecraft's version also fills an empty
	 * bucket in the fuel slot when a wet sponge is dried, and records the recipe so that
	 * experience can be paid out.
	 */
	private void burn(ItemStack result) {
		ItemStack output = items.get(SLOT_RESULT);
		if (output.isEmpty()) items.set(SLOT_RESULT, result.copy());
		else output.grow(result.getCount());
		items.get(SLOT_INPUT).shrink(1);
	}

	private int cookTime(Level level) {
		AbstractCookingRecipe recipe = findRecipe(level, items.get(SLOT_INPUT));
		return recipe == null ? BURN_TIME_STANDARD : recipe.cookingTime();
	}
	protected int getBurnDuration(FuelValues fuelValues, ItemStack fuel) { return fuelValues.burnDuration(fuel); }
	@Override public int getContainerSize() { return items.size(); }
	// The stand-in has no menus for the vanilla furnaces.
	@Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return null; }
	@Override protected NonNullList<ItemStack> getItems() { return items; }
	@Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

	@Override public void setItem(int slot, ItemStack stack) {
		ItemStack previous = items.get(slot);
		boolean sameInput = !stack.isEmpty() && ItemStack.isSameItemSameComponents(previous, stack);
		items.set(slot, stack);
		stack.limitSize(getMaxStackSize(stack));
		if (slot == SLOT_INPUT && !sameInput && level instanceof ServerLevel serverLevel) {
			cookingTotalTime = cookTime(serverLevel);
			cookingTimer = 0;
		}
		setChanged();
	}

	@Override public boolean canPlaceItem(int slot, ItemStack stack) {
		// Minecraft also accepts an empty bucket in the fuel slot when that slot holds no bucket
		// yet; this stub takes only listed fuels there.
		return slot == SLOT_INPUT || slot == SLOT_FUEL && level != null && level.fuelValues().isFuel(stack);
	}

	@Override public int[] getSlotsForFace(Direction side) {
		return side == Direction.DOWN ? SLOTS_FOR_DOWN : side == Direction.UP ? SLOTS_FOR_UP : SLOTS_FOR_SIDES;
	}
	@Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction direction) { return canPlaceItem(slot, stack); }

	@Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
		// Nothing leaves the fuel slot from below here, while Minecraft lets empty buckets and
		// water buckets be pulled out that way.
		return direction != Direction.DOWN || slot != SLOT_FUEL;
	}
}
