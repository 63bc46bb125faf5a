// Stand-in for Minecraft's ClientboundContainerSetContentPacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public record ClientboundContainerSetContentPacket(int containerId, int stateId, List<ItemStack> items, ItemStack carriedItem)
		implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleContainerContent(this); }
}
