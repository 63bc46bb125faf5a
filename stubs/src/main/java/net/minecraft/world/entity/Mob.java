// Stand-in for Minecraft's Mob, plain, for this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
	/**
	 * Interact goes straight to mobInteract; Minecraft first handles leads and name tags.
	 */
	public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
	protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
	@Override public void tick() {
		super.tick();
		if (isAlive() && level() instanceof ServerLevel serverLevel) customServerAiStep(serverLevel);
	}

	protected void customServerAiStep(ServerLevel level) {}
}
