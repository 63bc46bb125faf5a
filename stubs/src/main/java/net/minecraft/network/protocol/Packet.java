// Stand-in for Minecraft's Packet, plain, for this mod's calls.
package net.minecraft.network.protocol;

/** A message handed in process from one side to the other's listener. */
public interface Packet<T extends PacketListener> {
	void handle(T listener);
}
