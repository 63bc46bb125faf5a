// Stand-in for Minecraft's Player, plain, for this mod's calls.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Player extends LivingEntity {
	private static final double BLOCK_INTERACTION_RANGE = 4.5D;
	private static final double ENTITY_INTERACTION_RANGE = 3.0D;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	public int experienceLevel, totalExperience;
	public float experienceProgress;
	private int enchantmentSeed;

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
		this.inventoryMenu = new InventoryMenu(inventory, this);
		this.containerMenu = inventoryMenu;
		this.enchantmentSeed = level.getRandom().nextInt();
	}

	public abstract boolean isCreative();
	@Override public abstract boolean isSpectator();
	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	public boolean hasInfiniteMaterials() { return abilities.instabuild; }
	@Override public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override public void setItemBySlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND) {
			inventory.setSelectedItem(stack);
		} else super.setItemBySlot(slot, stack);
	}

	public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
	public void closeContainer() { this.containerMenu = inventoryMenu; }

	/**
	 * ThrowRandomly is ignored, and the item gets no motion or thrower, unlike Minecraft.
	 */
	public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
		if (stack.isEmpty()) return null;
		ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3D, getZ(), stack);
		entity.setPickUpDelay(40);
		level().addFreshEntity(entity);
		return entity;
	}

	public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
	public void sendOverlayMessage(Component message) { displayClientMessage(message, true); }
	public void displayClientMessage(Component message, boolean overlay) {}
	/**
	 * Eye height is fixed at 1.62 here, while Minecraft's depends on pose, such as crouching.
	 */
	public Vec3 getEyePosition() { return position().add(0.0D, 1.62D, 0.0D); }

	public boolean isWithinEntityInteractionRange(Entity entity, double buffer) {
		return withinRange(entity.getBoundingBox(), ENTITY_INTERACTION_RANGE + buffer);
	}

	public boolean canInteractWithBlock(BlockPos pos, double buffer) {
		return withinRange(new AABB(pos), BLOCK_INTERACTION_RANGE + buffer);
	}

	private boolean withinRange(AABB box, double range) {
		Vec3 eye = getEyePosition();
		double dx = Math.max(0.0D, Math.max(box.minX - eye.x, eye.x - box.maxX));
		double dy = Math.max(0.0D, Math.max(box.minY - eye.y, eye.y - box.maxY));
		double dz = Math.max(0.0D, Math.max(box.minZ - eye.z, eye.z - box.maxZ));
		return dx * dx + dy * dy + dz * dz < range * range;
	}

	public int getXpNeededForNextLevel() {
		if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
		return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
	}

	/**
	 * Negative points are not handled here, so progress and the total can drop below zero;
	 * Minecraft clamps the total and takes levels away instead.
	 */
	public void giveExperiencePoints(int points) {
		totalExperience += points;
		experienceProgress += (float) points / getXpNeededForNextLevel();
		while (experienceProgress >= 1.0F) {
			experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
			experienceLevel++;
			experienceProgress /= getXpNeededForNextLevel();
		}
	}

	public void giveExperienceLevels(int levels) {
		experienceLevel += levels;
		if (experienceLevel < 0) {
			experienceLevel = 0;
			experienceProgress = 0.0F;
			totalExperience = 0;
		}
	}

	public void onEnchantmentPerformed(ItemStack stack, int levels) {
		giveExperienceLevels(-levels);
		enchantmentSeed = level().getRandom().nextInt();
	}

	public int getEnchantmentSeed() { return enchantmentSeed; }
}
