// Stand-in for Minecraft's ClientPacketListener, plain, for this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Handlers run on whatever thread calls them; Minecraft's first hand each packet over to the
 * client thread.
 */
public record ClientPacketListener(Minecraft minecraft) implements ClientGamePacketListener {
	@Override public void handleOpenScreen(ClientboundOpenScreenPacket packet) {
		MenuScreens.create(packet.getType(), minecraft, packet.getContainerId(), packet.getTitle());
	}

	@Override public void handleContainerContent(ClientboundContainerSetContentPacket packet) {
		AbstractContainerMenu menu = menu(packet.containerId());
		if (menu != null) menu.initializeContents(packet.stateId(), packet.items(), packet.carriedItem());
	}

	/** Container -1 is the stack on the cursor. */
	@Override public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
		AbstractContainerMenu menu = menu(packet.containerId());
		if (packet.containerId() == -1) minecraft.player.containerMenu.setCarried(packet.item());
		else if (menu != null) menu.setItem(packet.slot(), packet.stateId(), packet.item());
	}

	@Override public void handleContainerSetData(ClientboundContainerSetDataPacket packet) {
		AbstractContainerMenu menu = menu(packet.containerId());
		if (menu != null) menu.setData(packet.id(), packet.value());
	}

	@Override public void handleContainerClose(ClientboundContainerClosePacket packet) { minecraft.player.clientSideCloseContainer(); }

	@Override public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
		minecraft.level.setServerVerifiedBlockState(packet.getPos(), packet.getBlockState());
	}

	@Override public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
		BlockEntity blockEntity = minecraft.level.getBlockEntity(packet.getPos());
		if (blockEntity == null || blockEntity.getType() != packet.getType()) return;
		blockEntity.loadWithComponents(packet.getTag(), minecraft.level.registryAccess());
		minecraft.levelRenderer.blockChanged(packet.getPos());
	}

	@Override public void handleLevelEvent(ClientboundLevelEventPacket packet) {
		minecraft.level.levelEvent(null, packet.getType(), packet.getPos(), packet.getData());
	}

	@Override public void handleParticleEvent(ClientboundLevelParticlesPacket packet) {
		// One particle at the packet's point with zero speed, whatever the count; Minecraft
		// spreads count particles at random offsets and speeds, or adds one scaled by the maximum
		// speed when the count is zero.
		minecraft.level.addParticle(packet.particle(), packet.x(), packet.y(), packet.z(), 0, 0, 0);
	}

	@Override public void handleSoundEvent(ClientboundSoundPacket packet) {
		minecraft.getSoundManager().play(new SimpleSoundInstance(packet.sound().value(), packet.source(), packet.volume(),
				packet.pitch(), SoundInstance.Attenuation.LINEAR, packet.x(), packet.y(), packet.z()));
	}

	@Override public void handleSystemChat(ClientboundSystemChatPacket packet) { minecraft.gui.hud.addMessage(packet.content(), packet.overlay()); }

	private AbstractContainerMenu menu(int containerId) {
		AbstractContainerMenu menu = minecraft.player.containerMenu;
		return menu.containerId == containerId ? menu : containerId == 0 ? minecraft.player.inventoryMenu : null;
	}
}
