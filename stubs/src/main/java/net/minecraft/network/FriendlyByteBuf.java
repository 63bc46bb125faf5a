// Stand-in for Minecraft's FriendlyByteBuf, plain, for this mod's calls.
package net.minecraft.network;

import io.netty.buffer.*;

/** A netty buffer view: shared bytes, own indices. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }
}
