// Stand-in for Minecraft's ClientboundSoundPacket, plain, for this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.*;

/**
 * Coordinates stay exact here, while Minecraft's packet stores them in eighths of a block.
 */
public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
									 float volume, float pitch, long seed) implements Packet<ClientGamePacketListener> {
	@Override public void handle(ClientGamePacketListener listener) { listener.handleSoundEvent(this); }
}
