package com.zaltetix.block.entity;

import com.zaltetix.block.ModBlockEntities;
import com.zaltetix.component.ModDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Holds the unchanting table's three upgrades and, on the client, the floating book's animation.
 * The curses upgrader and enchant upgrade are permanent; the lapis upgrader is one charge that
 * the next lapis refund uses up.
 */
public class UnchantingTableBlockEntity extends BlockEntity {
    private static final String CURSES_TAG = "curses_upgrader";
    private static final String LAPIS_TAG = "lapis_upgrader";
    private static final String ENCHANT_TAG = "enchant_upgrade";
    private static final RandomSource RANDOM = RandomSource.create();
    /**
     * The book opens for a player within this many blocks of the table's centre.
     */
    private static final double BOOK_OPEN_RANGE = 3.0;

    private boolean cursesUpgrader;
    private boolean lapisUpgrader;
    private boolean enchantUpgrade;

    // Book animation, read by UnchantingTableRenderer. Each value has its previous tick's copy so
    // the renderer can interpolate between ticks.
    public int time;
    public float flip;
    public float oFlip;
    public float open;
    public float oOpen;
    public float rot;
    public float oRot;
    private float flipTarget;
    private float flipSpeed;
    private float rotTarget;

    public UnchantingTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNCHANTING_TABLE, pos, state);
    }

    public boolean hasCursesUpgrader() {
        return cursesUpgrader;
    }

    /**
     * @return false when the upgrade was already installed
     */
    public boolean installCursesUpgrader() {
        if (cursesUpgrader) {
            return false;
        }
        cursesUpgrader = true;
        changed();
        return true;
    }

    public boolean hasLapisUpgrader() {
        return lapisUpgrader;
    }

    /**
     * @return false when the table is still charged
     */
    public boolean installLapisUpgrader() {
        if (lapisUpgrader) {
            return false;
        }
        lapisUpgrader = true;
        changed();
        return true;
    }

    /**
     * Spends the charge after a refund that used it.
     */
    public void consumeLapisUpgrader() {
        if (lapisUpgrader) {
            lapisUpgrader = false;
            changed();
        }
    }

    public boolean hasEnchantUpgrade() {
        return enchantUpgrade;
    }

    /**
     * @return false when the upgrade was already installed
     */
    public boolean installEnchantUpgrade() {
        if (enchantUpgrade) {
            return false;
        }
        enchantUpgrade = true;
        changed();
        return true;
    }

    private void changed() {
        setChanged();
        // The block update carries the update tag, so clients see the upgrades for holograms.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        cursesUpgrader = input.getBooleanOr(CURSES_TAG, false);
        lapisUpgrader = input.getBooleanOr(LAPIS_TAG, false);
        enchantUpgrade = input.getBooleanOr(ENCHANT_TAG, false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean(CURSES_TAG, cursesUpgrader);
        output.putBoolean(LAPIS_TAG, lapisUpgrader);
        output.putBoolean(ENCHANT_TAG, enchantUpgrade);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(CURSES_TAG, cursesUpgrader);
        tag.putBoolean(LAPIS_TAG, lapisUpgrader);
        tag.putBoolean(ENCHANT_TAG, enchantUpgrade);
        return tag;
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // The permanent upgrades travel on the dropped table item; the lapis charge does not.
        cursesUpgrader = components.getOrDefault(ModDataComponents.CURSE_UPGRADE, false);
        enchantUpgrade = components.getOrDefault(ModDataComponents.ENCHANT_UPGRADE, false);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (cursesUpgrader) {
            components.set(ModDataComponents.CURSE_UPGRADE, true);
        }
        if (enchantUpgrade) {
            components.set(ModDataComponents.ENCHANT_UPGRADE, true);
        }
    }

    /**
     * Client tick: the book turns toward the nearest close player and opens, flipping pages now and
     * then; with nobody near it slowly spins and closes.
     */
    public static void bookAnimationTick(Level level, BlockPos pos, BlockState state, UnchantingTableBlockEntity table) {
        table.oOpen = table.open;
        table.oRot = table.rot;
        double centreX = pos.getX() + 0.5;
        double centreY = pos.getY() + 0.5;
        double centreZ = pos.getZ() + 0.5;
        Player player = level.getNearestPlayer(centreX, centreY, centreZ, BOOK_OPEN_RANGE, false);
        if (player != null) {
            table.rotTarget = (float) Mth.atan2(player.getZ() - centreZ, player.getX() - centreX);
            table.open += 0.1F;
            // While opening, and then once in a while, pick a new page to flip towards.
            if (table.open < 0.5F || RANDOM.nextInt(40) == 0) {
                float previous = table.flipTarget;
                while (table.flipTarget == previous) {
                    table.flipTarget += RANDOM.nextInt(4) - RANDOM.nextInt(4);
                }
            }
        } else {
            table.rotTarget += 0.02F;
            table.open -= 0.1F;
        }
        table.open = Mth.clamp(table.open, 0.0F, 1.0F);

        // Keep both angles within one turn so the book takes the short way round.
        table.rot = Mth.wrapDegrees(table.rot * Mth.RAD_TO_DEG) * Mth.DEG_TO_RAD;
        table.rotTarget = Mth.wrapDegrees(table.rotTarget * Mth.RAD_TO_DEG) * Mth.DEG_TO_RAD;
        float turn = Mth.wrapDegrees((table.rotTarget - table.rot) * Mth.RAD_TO_DEG) * Mth.DEG_TO_RAD;
        table.rot += turn * 0.4F;

        table.time++;
        table.oFlip = table.flip;
        // The page speed eases toward the target with a capped step, so pages never snap.
        float wanted = Mth.clamp((table.flipTarget - table.flip) * 0.4F, -0.2F, 0.2F);
        table.flipSpeed += (wanted - table.flipSpeed) * 0.9F;
        table.flip += table.flipSpeed;
    }
}
