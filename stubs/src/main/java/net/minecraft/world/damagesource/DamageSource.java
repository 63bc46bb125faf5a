// Stand-in for Minecraft's DamageSource, plain, for this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, Entity causingEntity) {
	public DamageSource(String msgId) { this(msgId, null); }
	public Entity getEntity() { return causingEntity; }
}
