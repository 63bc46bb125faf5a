// Stand-in for net.minecraft.network.protocol.PacketListener (Minecraft): plain, written for this mod's calls.
package net.minecraft.network.protocol;

public interface PacketListener {
}
