// Stand-in for Minecraft's BlockBehaviour, plain, for this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.Optional;
import java.util.function.Function;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	public Properties properties() { return properties; }

	protected abstract MapCodec<? extends Block> codec();

	/**
	 * This codec ignores encoded data and always builds the block from a default Properties.of(),
	 * whereas Minecraft's simpleCodec reads and writes the block's properties.
	 */
	public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
		return MapCodec.unit(() -> factory.apply(Properties.of()));
	}

	public Optional<ResourceKey<LootTable>> getLootTable() {
		if (properties.noLootTable || properties.id == null) return Optional.empty();
		return Optional.of(ResourceKey.create(Registries.LOOT_TABLE, properties.id.identifier().withPrefix("blocks/")));
	}

	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
										  InteractionHand hand, BlockHitResult hitResult) { return InteractionResult.TRY_WITH_EMPTY_HAND; }

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) { return InteractionResult.PASS; }
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return properties.hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
	}
	protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.empty(); }
	protected boolean useShapeForLightOcclusion(BlockState state) { return false; }

	/**
	 * Every path type gets the same answer here, taken only from the collision flag; Minecraft
	 * checks for a full collision shape on land and in air, and for water fluid on water.
	 */
	protected boolean isPathfindable(BlockState state, PathComputationType type) { return !properties.hasCollision; }
	protected @Nullable MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
	protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
								   @Nullable Orientation orientation, boolean movedByPiston) {}
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

	// Only what the stand-in reads; noOcclusion and explosion resistance are accepted and not modelled.
	public static class Properties {
		@Nullable ResourceKey<Block> id;
		boolean hasCollision = true, noLootTable, replaceable, air;
		float destroyTime;
		public static Properties of() { return new Properties(); }
		public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
		public @Nullable ResourceKey<Block> id() { return id; }
		public Properties noCollision() { this.hasCollision = false; return this; }
		public Properties noOcclusion() { return this; }
		public Properties noLootTable() { this.noLootTable = true; return this; }
		public Properties replaceable() { this.replaceable = true; return this; }
		public Properties air() { this.air = true; return this; }
		public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; return this; }
		public Properties strength(float strength) { return strength(strength, strength); }
		public boolean isAir() { return air; }
		public boolean isReplaceable() { return replaceable; }
		public float destroyTime() { return destroyTime; }
	}
}
