// Stand-in for Minecraft's PacketListener, plain, for this mod's calls.
package net.minecraft.network.protocol;

public interface PacketListener {
}
