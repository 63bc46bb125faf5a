// Stand-in for Fabric API's ClientPlayNetworking, plain, for this mod's calls.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private static boolean inGame(Minecraft minecraft) {
		return minecraft != null && minecraft.getSingleplayerServer() != null && minecraft.gameMode != null;
	}

	public static boolean canSend(CustomPacketPayload.Type<?> type) {
		return inGame(Minecraft.getInstance()) && PayloadTypeRegistry.serverboundPlay().codec(type) != null
				&& ServerPlayNetworking.hasGlobalReceiver(type);
	}

	@SuppressWarnings({"unchecked", "rawtypes"}) public static void send(CustomPacketPayload payload) {
		StreamCodec codec = PayloadTypeRegistry.serverboundPlay().codec(payload.type());
		Minecraft minecraft = Minecraft.getInstance();
		if (codec == null || !inGame(minecraft)) {
			throw new IllegalStateException("Cannot send " + payload.type().id() + ": unregistered or not in a game");
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), minecraft.getSingleplayerServer().registryAccess());
		codec.encode(buffer, payload);
		// Encodes, decodes and hands the payload straight to the server's receiver on this thread.
		// Fabric sends it over the connection to be handled later.
		ServerPlayNetworking.receive(minecraft.getSingleplayerServer(), minecraft.gameMode.serverPlayer(),
				(CustomPacketPayload) codec.decode(buffer));
	}
}
