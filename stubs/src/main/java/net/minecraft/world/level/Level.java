// Stand-in for Minecraft's Level, plain, for this mod's calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.phys.*;
import org.jspecify.annotations.Nullable;

public abstract class Level implements BlockGetter {
	private final boolean isClientSide;
	private final RegistryAccess registryAccess;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected final RandomSource random = RandomSource.create();
	private final WorldBorder worldBorder = new WorldBorder();
	protected long gameTime;
	protected Level(boolean isClientSide, RegistryAccess registryAccess) { this.isClientSide = isClientSide; this.registryAccess = registryAccess; }
	public boolean isClientSide() { return isClientSide; }
	public RegistryAccess registryAccess() { return registryAccess; }
	/**
	 * Null here unless overridden, whereas a Minecraft server level returns its server.
	 */
	public @Nullable MinecraftServer getServer() { return null; }
	public PotionBrewing potionBrewing() { return getServer().potionBrewing(); }
	public FuelValues fuelValues() { return getServer().fuelValues(); }
	public RandomSource getRandom() { return random; }
	public long getGameTime() { return gameTime; }
	public WorldBorder getWorldBorder() { return worldBorder; }

	/**
	 * Unset positions read as air, even outside build height, where Minecraft gives void air.
	 */
	@Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	@Override public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public List<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// Checks the world border, where Minecraft's setBlock checks build height instead.
		if (!worldBorder.isWithinBounds(pos)) return false;
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		if (state.isAir()) blocks.remove(pos);
		else blocks.put(pos, state);
		boolean blockChanged = !old.is(state.getBlock());
		BlockEntity existing = blockEntities.get(pos);
		if (existing != null && (blockChanged || !state.hasBlockEntity())) {
			if (!isClientSide) existing.preRemoveSideEffects(pos, old);
			removeBlockEntity(pos);
			existing = null;
		}
		if (state.hasBlockEntity()) {
			if (existing == null) {
				BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
				if (created != null) setBlockEntity(created);
			} else existing.setBlockState(state);
		}
		if (blockChanged && !isClientSide) state.onPlace(this, pos, old, false);
		if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
		// Minecraft also runs neighbour shape updates here; this stub never does.
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
		return true;
	}
	/**
	 * Always sets air, ignoring movedByPiston, where Minecraft leaves a waterlogged block's water.
	 */
	public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
	public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

	/**
	 * Plays no break particles or sound, unlike Minecraft.
	 */
	public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) return false;
		if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
		gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(breaker, state));
		return removeBlock(pos, false);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntity.clearRemoved();
		BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
		if (old != null && old != blockEntity) old.setRemoved();
	}
	public void removeBlockEntity(BlockPos pos) { BlockEntity removed = blockEntities.remove(pos); if (removed != null) removed.setRemoved(); }

	public void tickBlockEntities() {
		for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
			if (!blockEntity.isRemoved() && blockEntities.get(blockEntity.getBlockPos()) == blockEntity) tickBlockEntity(blockEntity);
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
		BlockState state = getBlockState(blockEntity.getBlockPos());
		BlockEntityType<T> type = (BlockEntityType<T>) blockEntity.getType();
		if (!type.isValid(state)) return;
		BlockEntityTicker<T> ticker = state.getTicker(this, type);
		if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
	}

	public void tickEntities() {
		for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
		entities.removeIf(Entity::isRemoved);
	}
	public boolean addFreshEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); return true; }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, entity -> true); }

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		return entities.stream().filter(entity -> type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area))
				.map(type::cast).filter(filter).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * Ignores creativePlayers and keeps spectators; a negative distance is not unlimited as in
	 * Minecraft.
	 */
	public @Nullable Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
		Vec3 at = new Vec3(x, y, z);
		return getEntitiesOfClass(Player.class, new AABB(at, at).inflate(distance), player -> player.distanceToSqr(at) < distance * distance)
				.stream().min(Comparator.comparingDouble(player -> player.distanceToSqr(at))).orElse(null);
	}

	private final DamageSources damageSources = new DamageSources();
	public DamageSources damageSources() { return damageSources; }

	public void updateNeighborsAt(BlockPos pos, Block changedBlock) {
		for (Direction direction : Direction.values()) {
			BlockPos neighbor = pos.relative(direction);
			getBlockState(neighbor).handleNeighborChanged(this, neighbor, changedBlock, null, false);
		}
	}
	/**
	 * Updates all six neighbours, where Minecraft updates only nearby comparators.
	 */
	public void updateNeighbourForOutputSignal(BlockPos pos, Block changedBlock) { updateNeighborsAt(pos, changedBlock); }

	/**
	 * Misses power conducted through adjacent solid blocks, which Minecraft counts.
	 */
	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction direction : Direction.values()) if (getBlockState(pos.relative(direction)).getSignal(this, pos.relative(direction), direction) > 0) return true;
		return false;
	}
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
		playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
	}

	public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
		playSound(source, x, y, z, Holder.direct(sound), category, volume, pitch);
	}
	/**
	 * This, sendBlockUpdated, levelEvent, gameEvent and addParticle do nothing here, whereas
	 * Minecraft sends them to players or listeners.
	 */
	public void playSound(@Nullable Entity source, double x, double y, double z, Holder<SoundEvent> sound, SoundSource category, float volume, float pitch) {}

	public void playSound(@Nullable Player source, BlockPos pos, SoundEvent sound, SoundSource category) { playSound(source, pos, sound, category, 1.0F, 1.0F); }
	public void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }
	public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) {}

	public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {}
	public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, BlockPos pos) { gameEvent(event, pos, GameEvent.Context.of(source)); }

	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}
}
