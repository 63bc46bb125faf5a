// Stand-in for Minecraft's ClientGamePacketListener, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

/**
 * Only these handlers exist here. Minecraft's interface has one for every clientbound game packet.
 */
public interface ClientGamePacketListener extends PacketListener {
	void handleOpenScreen(ClientboundOpenScreenPacket packet);
	void handleContainerContent(ClientboundContainerSetContentPacket packet);
	void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet);
	void handleContainerSetData(ClientboundContainerSetDataPacket packet);
	void handleContainerClose(ClientboundContainerClosePacket packet);
	void handleBlockUpdate(ClientboundBlockUpdatePacket packet);
	void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
	void handleLevelEvent(ClientboundLevelEventPacket packet);
	void handleParticleEvent(ClientboundLevelParticlesPacket packet);
	void handleSoundEvent(ClientboundSoundPacket packet);
	void handleSystemChat(ClientboundSystemChatPacket packet);
}
