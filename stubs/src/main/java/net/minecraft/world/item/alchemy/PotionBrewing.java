// Stand-in for Minecraft's PotionBrewing, plain, for this mod's calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;

public class PotionBrewing {
	private final List<Mix> potionMixes;

	public PotionBrewing(List<Mix> potionMixes) { this.potionMixes = List.copyOf(potionMixes); }

	/**
	 * Only three potion mixes exist here, with no container mixes to splash or lingering potions,
	 * where Minecraft's bootstrap registers the full vanilla brewing table.
	 */
	public static PotionBrewing bootstrap() {
		return new PotionBrewing(List.of(new Mix(Potions.WATER, Ingredient.of(Items.NETHER_WART), Potions.AWKWARD),
			new Mix(Potions.WATER, Ingredient.of(Items.SUGAR), Potions.MUNDANE), new Mix(Potions.AWKWARD, Ingredient.of(Items.SUGAR), Potions.SWIFTNESS)));
	}

	public boolean isIngredient(ItemStack stack) { return potionMixes.stream().anyMatch(mix -> mix.ingredient().test(stack)); }
	public boolean hasMix(ItemStack potion, ItemStack ingredient) { return find(potion, ingredient) != null; }

	/** The brewed potion, or the input stack unchanged when no mix applies. */
	public ItemStack mix(ItemStack ingredient, ItemStack potion) {
		Mix mix = find(potion, ingredient);
		return mix == null ? potion : PotionContents.createItemStack(potion.getItem(), mix.to());
	}

	private Mix find(ItemStack potion, ItemStack ingredient) {
		PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		return potion.isEmpty() || ingredient.isEmpty() ? null : potionMixes.stream()
			.filter(mix -> contents.potion().filter(mix.from()::is).isPresent() && mix.ingredient().test(ingredient)).findFirst().orElse(null);
	}

	public record Mix(Holder<Potion> from, Ingredient ingredient, Holder<Potion> to) {}
}
