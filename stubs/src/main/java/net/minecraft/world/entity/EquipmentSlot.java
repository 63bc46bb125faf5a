// Stand-in for Minecraft's EquipmentSlot, plain, for this mod's calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND,
	OFFHAND,
	FEET,
	LEGS,
	CHEST,
	HEAD,
	BODY,
	SADDLE
}
