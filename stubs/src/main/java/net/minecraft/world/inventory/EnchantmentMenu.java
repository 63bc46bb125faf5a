// Stand-in for Minecraft's EnchantmentMenu, plain, for this mod's calls.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EnchantmentMenu extends AbstractContainerMenu {
	private final Container enchantSlots = new SimpleContainer(2) {
		@Override public void setChanged() {
			super.setChanged();
			slotsChanged(this);
		}
	};
	private final ContainerLevelAccess access;
	private final DataSlot enchantmentSeed = DataSlot.standalone();
	public final int[] costs = new int[3];
	public EnchantmentMenu(int containerId, Inventory inventory) { this(containerId, inventory, ContainerLevelAccess.NULL); }

	public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.ENCHANTMENT, containerId);
		this.access = access;
		addSlot(new Slot(enchantSlots, 0, 15, 47) {
			@Override public int getMaxStackSize() { return 1; }
		});
		addSlot(new Slot(enchantSlots, 1, 35, 47) {
			@Override public boolean mayPlace(ItemStack stack) { return stack.is(Items.LAPIS_LAZULI); }
		});
		addStandardInventorySlots(inventory, 8, 84);
		addDataSlots(new CostData());
		addDataSlot(enchantmentSeed).set(inventory.player.getEnchantmentSeed());
	}

	@Override public void slotsChanged(Container container) {
		if (container == enchantSlots) {
			ItemStack stack = container.getItem(0);
			boolean enchantable = !stack.isEmpty() && !stack.isEnchanted() && (stack.is(Items.BOOK) || stack.isDamageableItem());
			// Costs here are fixed at 2, 4 and 6, unlike Minecraft, which derives them from nearby
			// bookshelves and the seed and also fills enchantment and level clue slots.
			for (int i = 0; i < costs.length; i++) costs[i] = enchantable ? (i + 1) * 2 : 0;
			broadcastChanges();
		}
	}

	@Override public boolean clickMenuButton(Player player, int buttonId) {
		if (buttonId < 0 || buttonId >= costs.length) return false;
		ItemStack itemStack = enchantSlots.getItem(0);
		ItemStack currency = enchantSlots.getItem(1);
		int enchantmentCost = buttonId + 1;
		if ((currency.isEmpty() || currency.getCount() < enchantmentCost) && !player.hasInfiniteMaterials()) { return false; }
		if (costs[buttonId] <= 0 || itemStack.isEmpty()
				|| (player.experienceLevel < enchantmentCost || player.experienceLevel < costs[buttonId]) && !player.hasInfiniteMaterials()) {
			return false;
		}
		// Unlike Minecraft, a successful enchant here awards no statistic, fires no advancement
		// trigger and plays no sound.
		access.execute((level, pos) -> {
			ItemStack enchanted = itemStack;
			List<Holder.Reference<Enchantment>> list = getEnchantmentList(level, itemStack, buttonId);
			if (list.isEmpty()) return;
			player.onEnchantmentPerformed(itemStack, enchantmentCost);
			if (itemStack.is(Items.BOOK)) {
				enchanted = itemStack.transmuteCopy(Items.ENCHANTED_BOOK, 1);
				enchantSlots.setItem(0, enchanted);
			}
			ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(enchanted));
			for (Holder.Reference<Enchantment> enchantment : list) {
				enchantments.upgrade(enchantment, Math.min(enchantment.value().getMaxLevel(), enchantmentCost));
			}
			EnchantmentHelper.setEnchantments(enchanted, enchantments.toImmutable());
			if (!player.hasInfiniteMaterials()) {
				currency.shrink(enchantmentCost);
				if (currency.isEmpty()) enchantSlots.setItem(1, ItemStack.EMPTY);
			}
			enchantSlots.setChanged();
			enchantmentSeed.set(player.getEnchantmentSeed());
		});
		return true;
	}

	/**
	 * Unlike Minecraft, which picks a weighted set by item, cost and the enchanting-table tag,
	 * this picks one random non-curse enchantment from the whole registry.
	 */
	private List<Holder.Reference<Enchantment>> getEnchantmentList(Level level, ItemStack stack, int buttonId) {
		List<Holder.Reference<Enchantment>> candidates = new ArrayList<>();
		for (Holder.Reference<Enchantment> enchantment : level.registryAccess().<Enchantment>lookupOrThrow(Registries.ENCHANTMENT).listElements().toList()) {
			if (!enchantment.is(EnchantmentTags.CURSE)) candidates.add(enchantment);
		}
		if (stack.isEmpty() || candidates.isEmpty()) return List.of();
		Random random = new Random(enchantmentSeed.get() + buttonId);
		return List.of(candidates.get(random.nextInt(candidates.size())));
	}

	public int getEnchantmentSeed() { return enchantmentSeed.get(); }
	@Override public void removed(Player player) {
		super.removed(player);
		access.execute(new BiConsumer<>() {
			@Override public void accept(Level level, BlockPos pos) { clearContainer(player, enchantSlots); }
		});
	}

	@Override public boolean stillValid(Player player) { return stillValid(access, player, Blocks.ENCHANTING_TABLE); }
	@Override public ItemStack quickMoveStack(Player player, int index) { return quickMoveBetween(player, index, 2, 0, 2); }

	private final class CostData extends SimpleContainerData {
		CostData() { super(3); }
		@Override public int get(int index) { return costs[index]; }
		@Override public void set(int index, int value) { costs[index] = value; }
	}
}
