// Stand-in for Minecraft's AnvilMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMenu extends ItemCombinerMenu {
	private final DataSlot cost = DataSlot.standalone();
	public AnvilMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

	public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.ANVIL, containerId, inventory, access, new int[] {27, 76}, 47, 134);
		addDataSlot(cost);
	}

	/**
	 * Only the plain anvil counts as valid here, unlike Minecraft, which accepts any block in the
	 * anvil tag, so chipped and damaged anvils count there too.
	 */
	@Override protected boolean isValidBlock(BlockState state) { return state.is(Blocks.ANVIL); }
	@Override protected boolean mayPickup(Player player, boolean hasStack) {
		return hasStack && cost.get() > 0 && (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get());
	}

	/**
	 * Unlike Minecraft, taking the result never damages or breaks the anvil, and no anvil sound is
	 * played.
	 */
	@Override protected void onTake(Player player, ItemStack stack) {
		if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get());
		inputSlots.setItem(0, ItemStack.EMPTY);
		shrinkStackInSlot(1);
		cost.set(0);
	}

	/**
	 * Only enchantment merging is modelled here: unlike Minecraft, there is no repair, renaming,
	 * prior-work penalty or incompatibility check.
	 */
	@Override public void createResult() {
		ItemStack left = inputSlots.getItem(0);
		ItemStack right = inputSlots.getItem(1);
		ItemEnchantments added = EnchantmentHelper.getEnchantmentsForCrafting(right);
		if (left.isEmpty() || added.isEmpty() || !(right.is(Items.ENCHANTED_BOOK) || right.is(left.getItem()))) {
			resultSlots.setItem(0, ItemStack.EMPTY);
			cost.set(0);
			return;
		}
		ItemStack result = left.copy();
		ItemEnchantments existing = EnchantmentHelper.getEnchantmentsForCrafting(left);
		ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(existing);
		int levels = 0;
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : added.entrySet()) {
			Holder<Enchantment> enchantment = entry.getKey();
			int current = existing.getLevel(enchantment);
			int offered = entry.getIntValue();
			int combined = current == offered ? Math.min(offered + 1, enchantment.value().getMaxLevel()) : Math.max(current, offered);
			if (combined != current) {
				enchantments.set(enchantment, combined);
				levels += combined;
			}
		}
		if (levels == 0) {
			resultSlots.setItem(0, ItemStack.EMPTY);
			cost.set(0);
			return;
		}
		EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
		cost.set(levels);
		resultSlots.setItem(0, result);
		broadcastChanges();
	}

	public int getCost() { return cost.get(); }
}
