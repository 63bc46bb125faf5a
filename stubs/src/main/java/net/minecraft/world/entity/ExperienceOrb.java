// Stand-in for Minecraft's ExperienceOrb, plain, for this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
	private int value;
	public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		this(EntityType.EXPERIENCE_ORB, level);
		setPos(x, y, z);
		this.value = value;
	}

	public static void award(ServerLevel level, Vec3 pos, int amount) {
		// Award spawns a single orb holding the whole amount, where Minecraft splits the amount
		// over several orbs.
		if (amount > 0) level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, amount));
	}

	public int getValue() { return value; }
	@Override protected double getGravity() { return 0.03D; }
	@Override public void tick() {
		super.tick();
		if (!level().isClientSide() && isAlive()) {
			for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0D))) {
				player.giveExperiencePoints(value);
				discard();
				return;
			}
		}
	}
}
