// Stand-in for Minecraft's Entity, plain, for this mod's calls.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	private boolean removed;
	protected boolean onGround;
	public double fallDistance;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public Vec3 position() { return position; }
	public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
	public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }
	public void setPos(Vec3 pos) { this.position = pos; }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
	public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public float getXRot() { return xRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public Direction getDirection() { return Direction.fromYRot(yRot); }
	public boolean onGround() { return onGround; }
	public boolean isAlive() { return !removed; }
	public boolean isRemoved() { return removed; }
	public void discard() { this.removed = true; }
	public boolean isSpectator() { return false; }

	public AABB getBoundingBox() {
		double half = type.getWidth() / 2.0D;
		return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.getHeight(), getZ() + half);
	}

	public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
	public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
	public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
	protected double getGravity() { return 0.04D; }

	/**
	 * Runs baseTick and then this stub's own movement step; Minecraft's Entity.tick only runs
	 * baseTick and leaves movement to subclasses.
	 */
	public void tick() {
		tickCount++;
		baseTick();
		move();
	}

	public void baseTick() {}

	protected void move() {
		Vec3 motion = deltaMovement.add(0.0D, -getGravity(), 0.0D);
		double x = getX() + motion.x;
		double y = getY() + motion.y;
		double z = getZ() + motion.z;
		// Rows are swept down from the old height, so a fast fall cannot pass through a floor.
		BlockPos feet = BlockPos.containing(x, getY(), z);
		while (feet.getY() > y && !blocksMovement(feet)) feet = feet.below();
		boolean landed = false;
		if (motion.y <= 0.0D && blocksMovement(feet)) {
			y = feet.getY() + 1.0D;
			motion = new Vec3(motion.x, 0.0D, motion.z);
			landed = true;
		}
		setPos(x, y, z);
		this.onGround = landed || blocksMovement(BlockPos.containing(x, y - 1.0E-3D, z));
		BlockPos onPos = BlockPos.containing(x, y - 0.2D, z);
		BlockState onState = level.getBlockState(onPos);
		checkFallDamage(motion.y, onGround, onState, onPos);
		if (onGround) onState.getBlock().stepOn(level, onPos, onState, this);
		// Ground friction is fixed at 0.546 for every block; Minecraft multiplies each block's own
		// friction by 0.91, so ice and similar blocks slide farther there.
		double friction = onGround ? 0.546D : 0.98D;
		this.deltaMovement = new Vec3(motion.x * friction, motion.y * 0.98D, motion.z * friction);
	}

	private boolean blocksMovement(BlockPos pos) { return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty(); }

	protected void checkFallDamage(double ya, boolean onGround, BlockState onState, BlockPos pos) {
		// Landing only resets the distance here; Minecraft also calls the block's fallOn, which is
		// where fall damage is dealt.
		if (onGround) {
			this.fallDistance = 0.0D;
		} else if (ya < 0.0D) this.fallDistance -= ya;
	}
}
