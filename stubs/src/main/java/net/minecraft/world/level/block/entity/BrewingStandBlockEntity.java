// Stand-in for Minecraft's BrewingStandBlockEntity, plain, for this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.jspecify.annotations.Nullable;

public class BrewingStandBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
	private static final int INGREDIENT_SLOT = 3;
	private static final int FUEL_SLOT = 4;
	private static final int[] SLOTS_FOR_UP = {INGREDIENT_SLOT};
	private static final int[] SLOTS_FOR_DOWN = {0, 1, 2, INGREDIENT_SLOT};
	private static final int[] SLOTS_FOR_SIDES = {0, 1, 2, FUEL_SLOT};
	public static final int FUEL_USES = 20;

	private NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
	private int brewTime;
	private @Nullable Item ingredient;
	private int fuel;

	public BrewingStandBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.BREWING_STAND, pos, state); }
	@Override protected Component getDefaultName() { return Component.translatable("container.brewing"); }
	@Override public int getContainerSize() { return items.size(); }
	// The stand-in has no menu for this vanilla machine.
	@Override protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) { return null; }
	@Override protected NonNullList<ItemStack> getItems() { return items; }
	@Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }

	/**
	 * No block state is updated when bottles are added or removed, unlike Minecraft, which sets
	 * the stand's bottle properties so that each bottle shows on the block.
	 */
	public static void serverTick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
		ItemStack fuelStack = stand.items.get(FUEL_SLOT);
		if (stand.fuel <= 0 && fuelStack.is(Items.BLAZE_POWDER)) {
			stand.fuel = FUEL_USES;
			fuelStack.shrink(1);
			setChanged(level, pos, state);
		}
		boolean brewable = isBrewable(level.potionBrewing(), stand.items);
		ItemStack ingredientStack = stand.items.get(INGREDIENT_SLOT);
		if (stand.brewTime > 0) {
			stand.brewTime--;
			if (stand.brewTime == 0 && brewable) {
				doBrew(level, pos, stand.items);
			} else if (!brewable || !ingredientStack.is(stand.ingredient)) {
				// The ingredient was taken or changed: the brew stops.
				stand.brewTime = 0;
			}
			setChanged(level, pos, state);
		} else if (brewable && stand.fuel > 0) {
			stand.fuel--;
			stand.brewTime = 400;
			stand.ingredient = ingredientStack.getItem();
			setChanged(level, pos, state);
		}
	}

	private static boolean isBrewable(PotionBrewing brewing, NonNullList<ItemStack> items) {
		ItemStack ingredient = items.get(INGREDIENT_SLOT);
		if (ingredient.isEmpty() || !brewing.isIngredient(ingredient)) return false;
		for (int i = 0; i < 3; i++) if (!items.get(i).isEmpty() && brewing.hasMix(items.get(i), ingredient)) return true;
		return false;
	}

	private static void doBrew(Level level, BlockPos pos, NonNullList<ItemStack> items) {
		ItemStack ingredient = items.get(INGREDIENT_SLOT);
		PotionBrewing brewing = level.potionBrewing();
		for (int i = 0; i < 3; i++) items.set(i, brewing.mix(ingredient, items.get(i)));
		// The ingredient is only shrunk here; Minecraft also puts its crafting remainder back in
		// the slot when that slot empties, or drops the remainder on the ground otherwise.
		ingredient.shrink(1);
		level.levelEvent(1035, pos, 0);
	}

	@Override protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, items);
		brewTime = input.getShortOr("BrewTime", (short) 0);
		if (brewTime > 0) ingredient = items.get(INGREDIENT_SLOT).getItem();
		fuel = input.getIntOr("Fuel", 0);
	}

	@Override protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putShort("BrewTime", (short) brewTime);
		ContainerHelper.saveAllItems(output, items);
		output.putInt("Fuel", fuel);
	}

	@Override public boolean canPlaceItem(int slot, ItemStack stack) {
		if (slot == INGREDIENT_SLOT) return level != null && level.potionBrewing().isIngredient(stack);
		if (slot == FUEL_SLOT) return stack.is(Items.BLAZE_POWDER);
		return (stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION)
				|| stack.is(Items.GLASS_BOTTLE)) && getItem(slot).isEmpty();
	}

	@Override public int[] getSlotsForFace(Direction side) {
		return side == Direction.UP ? SLOTS_FOR_UP : side == Direction.DOWN ? SLOTS_FOR_DOWN : SLOTS_FOR_SIDES;
	}
	@Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction direction) { return canPlaceItem(slot, stack); }

	@Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
		return slot != INGREDIENT_SLOT || stack.is(Items.GLASS_BOTTLE);
	}
}
