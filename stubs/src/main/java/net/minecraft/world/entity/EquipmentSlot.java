// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft): plain, written for this mod's calls.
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
