/*
 * Handles sulfur cubes that wear an unchanting table in their body slot, and sulfur cube buckets
 * that hold one. The server tick hook registered by initialize gives any player carrying such a
 * bucket short ambient slowness and mining fatigue, and removes them once the bucket is gone.
 * tickWeight and onLanded are per-cube hooks. While the table is worn they add gravity and
 * knockback modifiers, and on a hard landing they shake nearby blocks; when mob griefing is on,
 * they also fling those blocks. openTable opens the unchanting menu bound to the cube's live
 * position and the upgrade components on its body item, and LAST_IMPACT_TICK stores each cube's
 * last impact time.
 */
package com.zaltetix.experiment;

import com.zaltetix.block.ModBlocks;
import com.zaltetix.component.ModDataComponents;
import com.zaltetix.config.ExperimentConfig;
import com.zaltetix.menu.UnchantingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SulfurCubeContent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

public final class SulfurCubeUnchanting {
    private static final Identifier HEAVY_GRAVITY_ID =
            Identifier.fromNamespaceAndPath("uncrafting_tools", "unchanting_table_gravity");

    private static final Identifier HEAVY_KNOCKBACK_ID =
            Identifier.fromNamespaceAndPath("uncrafting_tools", "unchanting_table_knockback");

    /**
     * Added to the gravity attribute only while isCarryingTable holds; it is transient, so
     * tickWeight re-adds or removes it on every call.
     */
    private static final AttributeModifier HEAVY_GRAVITY =
            new AttributeModifier(HEAVY_GRAVITY_ID, 0.72D, AttributeModifier.Operation.ADD_VALUE);

    /**
     * Adds 0.9 to knockback resistance, on the same on/off rule as the gravity modifier.
     */
    private static final AttributeModifier HEAVY_KNOCKBACK =
            new AttributeModifier(HEAVY_KNOCKBACK_ID, 0.9D, AttributeModifier.Operation.ADD_VALUE);

    /**
     * A landing must exceed this fall distance to count as an impact; a fall of exactly 1.0 does
     * nothing.
     */
    private static final double IMPACT_FALL_DISTANCE = 1.0D;
    private static final int IMPACT_RADIUS = 2;
    /**
     * Minimum gap, in game ticks, between two impacts of the same cube.
     */
    private static final int IMPACT_COOLDOWN_TICKS = 20;
    /**
     * Effect length in ticks, reapplied every server tick while the burden lasts; clearBurden also
     * uses it to recognise these effects.
     */
    private static final int BUCKET_BURDEN_DURATION = 40;

    /**
     * Weak keys let an entry be dropped once the cube is no longer referenced elsewhere, so the
     * map does not keep dead cubes alive.
     */
    private static final Map<SulfurCube, Long> LAST_IMPACT_TICK = new WeakHashMap<>();

    private SulfurCubeUnchanting() {
    }

    /**
     * Each call registers another listener, so calling this twice would process every player twice
     * per tick.
     */
    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                tickBucketBurden(player);
            }
        });
    }

    /**
     * All three checks must pass, so a baby cube never counts as carrying, even with the table in
     * its body slot.
     */
    public static boolean isCarryingTable(SulfurCube cube) {
        return ExperimentConfig.sulfurCubesPickUpUnchantingTable()
                && !cube.isBaby()
                && cube.getItemBySlot(EquipmentSlot.BODY).is(ModBlocks.UNCHANTING_TABLE.asItem());
    }

    /**
     * True for the listed tools, any item in the swallowable tag, or the table item itself; an
     * empty hand matches none of them and returns false.
     */
    public static boolean shouldVanillaHandleClick(ItemStack held) {
        return held.is(Items.SHEARS)
                || held.is(Items.BUCKET)
                || held.is(Items.FLINT_AND_STEEL)
                || held.is(Items.FIRE_CHARGE)
                || held.is(Items.NAME_TAG)
                || held.is(ItemTags.SULFUR_CUBE_SWALLOWABLE)
                || held.is(ModBlocks.UNCHANTING_TABLE.asItem());
    }

    /**
     * Returns false when the feature is off, when the stack is not a sulfur cube bucket, or when
     * it has no content component; otherwise it compares the absorbed block's item to the table
     * item.
     */
    public static boolean bucketHoldsUnchantingTable(ItemStack stack) {
        if (!ExperimentConfig.sulfurCubesPickUpUnchantingTable() || !stack.is(Items.SULFUR_CUBE_BUCKET)) {
            return false;
        }

        SulfurCubeContent content = stack.get(DataComponents.SULFUR_CUBE_CONTENT);
        return content != null
                && content.absorbedBlockItemStack().item().value() == ModBlocks.UNCHANTING_TABLE.asItem();
    }

    /**
     * Spectators always lose the effects, whatever they carry.
     */
    public static void tickBucketBurden(ServerPlayer player) {
        if (player.isSpectator()) {
            clearBurden(player, MobEffects.SLOWNESS);
            clearBurden(player, MobEffects.MINING_FATIGUE);
            return;
        }

        if (playerCarriesBurden(player)) {
            applyBurden(player, MobEffects.SLOWNESS);
            applyBurden(player, MobEffects.MINING_FATIGUE);
        } else {
            clearBurden(player, MobEffects.SLOWNESS);
            clearBurden(player, MobEffects.MINING_FATIGUE);
        }
    }

    private static boolean playerCarriesBurden(ServerPlayer player) {
        // The cursor stack in the open menu is checked too, so a bucket held on the mouse still
        // weighs the player down.
        return player.getInventory().contains(SulfurCubeUnchanting::bucketHoldsUnchantingTable)
                || bucketHoldsUnchantingTable(player.containerMenu.getCarried());
    }

    private static void applyBurden(ServerPlayer player, Holder<MobEffect> effect) {
        // Amplifier 0, ambient, particles hidden, icon shown; reapplying each tick keeps the
        // 40-tick duration topped up.
        player.addEffect(new MobEffectInstance(
                effect,
                BUCKET_BURDEN_DURATION,
                0,
                true,
                false,
                true
        ));
    }

    // Only removes effects that look like the ones applyBurden hands out.
    private static void clearBurden(ServerPlayer player, Holder<MobEffect> effect) {
        MobEffectInstance instance = player.getEffect(effect);

        // The duration test matches a freshly refreshed burden, while longer effects of the same
        // level from elsewhere are kept.
        if (instance != null
                && instance.isAmbient()
                && instance.getAmplifier() == 0
                && instance.getDuration() <= BUCKET_BURDEN_DURATION) {
            player.removeEffect(effect);
        }
    }

    /**
     * Adds the modifiers while the cube is carrying the table and removes them otherwise.
     */
    public static void tickWeight(SulfurCube cube) {
        boolean heavy = isCarryingTable(cube);

        setModifier(cube.getAttribute(Attributes.GRAVITY), HEAVY_GRAVITY, heavy);
        setModifier(cube.getAttribute(Attributes.KNOCKBACK_RESISTANCE), HEAVY_KNOCKBACK, heavy);
    }

    public static void openTable(Player player, SulfurCube cube) {
        // The menu stays valid only while the cube still wears the table and the viewer is within
        // 4.0 interaction range of it; upgrades are read from the body item each time they are
        // asked for.
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, ignoredPlayer) -> new UnchantingMenu(
                        syncId,
                        inventory,
                        ofCube(cube),
                        (Player viewer) -> isCarryingTable(cube)
                                && viewer.isWithinEntityInteractionRange(cube, 4.0D),
                        () -> upgradesFrom(cube.getItemBySlot(EquipmentSlot.BODY))
                ),
                Component.translatable("container.uncrafting_tools.unchanting")
        ));
    }

    public static void onLanded(SulfurCube cube, BlockState landedOn, BlockPos landedPos) {
        // Needs a worn table, a fall above 1.0 and a server-side level; client calls return early.
        if (!isCarryingTable(cube) || cube.fallDistance <= IMPACT_FALL_DISTANCE || !(cube.level() instanceof ServerLevel level)) {
            return;
        }

        long gameTime = level.getGameTime();
        Long lastImpact = LAST_IMPACT_TICK.get(cube);

        // Example: an impact at tick 100 makes a landing at tick 115 be ignored (gap 15 < 20),
        // while a landing at tick 120 goes ahead.
        if (lastImpact != null && gameTime - lastImpact < IMPACT_COOLDOWN_TICKS) {
            return;
        }

        // Stored before any effects, so a landing during the cooldown window is cut short by the
        // check above.
        LAST_IMPACT_TICK.put(cube, gameTime);

        level.playSound(
                null,
                landedPos,
                SoundEvents.MACE_SMASH_GROUND_HEAVY,
                SoundSource.NEUTRAL,
                1.0F,
                0.75F
        );

        if (!landedOn.isAir()) {
            // Block break particles
            level.levelEvent(2001, landedPos, Block.getId(landedOn));
        }

        // Falls over 4.0 widen the radius from 2 to 3.
        int radius = IMPACT_RADIUS + (cube.fallDistance > 4.0D ? 1 : 0);
        List<BlockPos> launched = new ArrayList<>();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps a rough disc: at radius 2 the limit is 5, so (2,1) stays and (2,2)=8 is
                // skipped; at radius 3 the limit is 10, so (3,1) stays and (3,2)=13 is skipped.
                if (dx * dx + dz * dz > radius * radius + 1) {
                    continue;
                }

                BlockPos pos = landedPos.offset(dx, 0, dz);

                // Tries the block at the landing height first, then the one below it; if neither
                // can be launched, that column is skipped.
                if (!canLaunch(level, pos)) {
                    pos = pos.below();

                    if (!canLaunch(level, pos)) {
                        continue;
                    }
                }

                launched.add(pos.immutable());
            }
        }

        // Particles always play, but blocks only move when mob griefing is on.
        boolean moveBlocks = level.getGameRules().get(GameRules.MOB_GRIEFING);
        // Capping the fall at 12 keeps launch power at or below 0.32 + 12 × 0.07 = 1.16.
        double fall = Math.min(cube.fallDistance, 12.0D);

        for (BlockPos pos : launched) {
            BlockState state = level.getBlockState(pos);

            // Particles appear at the top centre of each launched block.
            double x = pos.getX() + 0.5D;
            double y = pos.getY() + 1.0D;
            double z = pos.getZ() + 0.5D;

            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, state),
                    x,
                    y,
                    z,
                    18,
                    0.35D,
                    0.15D,
                    0.35D,
                    0.12D
            );

            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.DUST_PILLAR, state),
                    x,
                    y,
                    z,
                    8,
                    0.25D,
                    0.2D,
                    0.25D,
                    0.08D
            );

            if (moveBlocks) {
                launchBlock(level, cube, pos, state, fall);
            }
        }

        Vec3 motion = cube.getDeltaMovement();
        // After the impact the cube keeps 20% of its horizontal motion and gets a small upward
        // bounce.
        cube.setDeltaMovement(motion.x * 0.2D, 0.28D, motion.z * 0.2D);
    }

    private static boolean canLaunch(ServerLevel level, BlockPos pos) {
        // Rejects positions outside the world border, air, blocks with any fluid, wither-immune
        // blocks, piston parts, block entities, unbreakable blocks (negative destroy speed) and
        // blocks with no collision shape.
        if (!level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);

        return !state.isAir()
                && state.getFluidState().isEmpty()
                && !state.is(BlockTags.WITHER_IMMUNE)
                && !state.is(Blocks.MOVING_PISTON)
                && !state.is(Blocks.PISTON_HEAD)
                && !state.hasBlockEntity()
                && !(state.getDestroySpeed(level, pos) < 0.0F)
                && !state.getCollisionShape(level, pos).isEmpty();
    }

    private static void launchBlock(
            ServerLevel level,
            SulfurCube cube,
            BlockPos pos,
            BlockState state,
            double fallDistance
    ) {
        // Turns the block at pos into a falling block entity, which then gets its push below.
        FallingBlockEntity falling = FallingBlockEntity.fall(level, pos, state);

        // The push direction points horizontally from the cube's centre to the block's centre.
        double dx = pos.getX() + 0.5D - cube.getX();
        double dz = pos.getZ() + 0.5D - cube.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);

        // Block directly under the cube: pick a random outward direction
        if (dist < 0.001D) {
            // Each component falls in [-0.175, 0.175) before it is normalised below.
            dx = (level.getRandom().nextDouble() - 0.5D) * 0.35D;
            dz = (level.getRandom().nextDouble() - 0.5D) * 0.35D;
            dist = Math.sqrt(dx * dx + dz * dz);
        }

        // Normalising to a unit vector makes only power set the horizontal speed.
        dx /= dist;
        dz /= dist;

        // Example: a fall of 5 gives power 0.67, a horizontal speed of 0.67 and a vertical speed
        // of 0.45 + 0.268 = 0.718.
        double power = 0.32D + fallDistance * 0.07D;

        falling.setDeltaMovement(dx * power, 0.45D + power * 0.4D, dz * power);
    }

    private static UnchantingMenu.UnchantingUpgrades upgradesFrom(ItemStack stack) {
        // Both flags default to false when the component is missing; the second flag is always
        // false and the callback does nothing.
        return new UnchantingMenu.UnchantingUpgrades(
                stack.getOrDefault(ModDataComponents.CURSE_UPGRADE, false),
                false,
                stack.getOrDefault(ModDataComponents.ENCHANT_UPGRADE, false),
                () -> {
                }
        );
    }

    private static ContainerLevelAccess ofCube(SulfurCube cube) {
        // Each evaluate call runs the action at the cube's current level and block position, so
        // menu actions follow a moving cube and return empty once it dies.
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> action) {
                if (!cube.isAlive() || cube.level() == null) {
                    return Optional.empty();
                }

                return Optional.of(action.apply(cube.level(), cube.blockPosition()));
            }
        };
    }

    /**
     * A null attribute is ignored; addOrUpdate lets repeated enabling leave a single modifier, and
     * removal happens only when the modifier is present.
     */
    private static void setModifier(AttributeInstance attribute, AttributeModifier modifier, boolean enabled) {
        if (attribute == null) {
            return;
        }

        if (enabled) {
            attribute.addOrUpdateTransientModifier(modifier);
        } else if (attribute.hasModifier(modifier.id())) {
            attribute.removeModifier(modifier.id());
        }
    }
}
