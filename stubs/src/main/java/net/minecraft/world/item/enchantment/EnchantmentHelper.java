// Stand-in for Minecraft's EnchantmentHelper, plain, for this mod's calls.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
	private EnchantmentHelper() {}

	private static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) { return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS; }
	public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY); }

	public static boolean hasAnyEnchantments(ItemStack stack) {
		return !stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty()
			|| !stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
	}

	public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
		// An empty set removes the component from a non-book here, while the game stores the empty
		// set itself.
		stack.set(getComponentType(stack), enchantments.isEmpty() && !stack.is(Items.ENCHANTED_BOOK) ? null : enchantments);
	}

	public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
		updater.accept(mutable);
		ItemEnchantments result = mutable.toImmutable();
		setEnchantments(stack, result);
		return result;
	}
}
