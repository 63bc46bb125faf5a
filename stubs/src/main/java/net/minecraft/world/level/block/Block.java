// Stand-in for Minecraft's Block, plain, for this mod's calls.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
	public static final com.mojang.serialization.MapCodec<Block> CODEC = simpleCodec(Block::new);
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;
	private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		this.stateDefinition = builder.create(BlockState::new);
		BLOCK_STATE_REGISTRY.addAll(stateDefinition.getPossibleStates());
		registerDefaultState(stateDefinition.any());
	}
	public static int getId(@Nullable BlockState state) { return state == null ? 0 : Math.max(0, BLOCK_STATE_REGISTRY.indexOf(state)); }

	public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return Shapes.box(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
	}
	public static VoxelShape column(double size, double minY, double maxY) { return box(8 - size / 2, minY, 8 - size / 2, 8 + size / 2, maxY, 8 + size / 2); }
	public static VoxelShape boxZ(double sizeX, double minY, double maxY, double minZ, double maxZ) { return box(8 - sizeX / 2, minY, minZ, 8 + sizeX / 2, maxY, maxZ); }
	@Override protected com.mojang.serialization.MapCodec<? extends Block> codec() { return CODEC; }
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
	protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }
	public final BlockState defaultBlockState() { return defaultBlockState; }
	public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
	public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {}

	/**
	 * Returns state and does nothing else, where Minecraft also spawns break particles and emits a
	 * block-destroy game event.
	 */
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

	public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
										   @Nullable Entity breaker, ItemStack tool) {
		return state.getBlock().getLootTable().map(key -> {
			LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
			LootParams.Builder params = new LootParams.Builder(level)
					.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
					.withParameter(LootContextParams.TOOL, tool)
					.withParameter(LootContextParams.BLOCK_STATE, state)
					.withOptionalParameter(LootContextParams.THIS_ENTITY, breaker)
					.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
			return table.getRandomItems(params.create(LootContextParamSets.BLOCK));
		}).orElse(List.of());
	}

	/**
	 * Minecraft also calls spawnAfterBreak after the drops, for things like experience; this stub
	 * does not.
	 */
	public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
									 @Nullable Entity breaker, ItemStack tool) {
		if (level instanceof ServerLevel serverLevel && serverLevel.getGameRules().get(GameRules.BLOCK_DROPS)) {
			for (ItemStack drop : getDrops(state, serverLevel, pos, blockEntity, breaker, tool)) popResource(level, pos, drop);
		}
	}

	/**
	 * Ignores the block-drops game rule, which Minecraft checks here, so direct calls drop
	 * regardless of it.
	 */
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		if (level.isClientSide() || stack.isEmpty()) return;
		Vec3 at = Vec3.atCenterOf(pos).offsetRandomXZ(level.getRandom(), 0.5F);
		ItemEntity item = new ItemEntity(level, at.x, at.y - 0.25, at.z, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
	}
	@Override public Item asItem() { return Item.byBlock(this); }
	public String getDescriptionId() { return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block"); }
	public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

	@Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
