// Stand-in for Minecraft's AbstractCookingRecipe, plain, for this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.*;

public abstract class AbstractCookingRecipe extends SingleItemRecipe {
	private final float experience;
	private final int cookingTime;

	protected AbstractCookingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) {
		super(input, result);
		this.experience = experience;
		this.cookingTime = cookingTime;
	}

	public float experience() { return experience; }
	public int cookingTime() { return cookingTime; }

	@Override public List<RecipeDisplay> display() {
		// The fuel slot shows nothing here, unlike the game, whose furnace display shows any fuel.
		return List.of(new FurnaceRecipeDisplay(input().display(), SlotDisplay.Empty.INSTANCE, new SlotDisplay.ItemStackSlotDisplay(result()), cookingTime, experience));
	}
}
