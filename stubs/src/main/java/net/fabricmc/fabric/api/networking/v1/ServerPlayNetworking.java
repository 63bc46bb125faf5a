// Stand-in for Fabric API's ServerPlayNetworking, plain, for this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean hasGlobalReceiver(CustomPacketPayload.Type<?> type) { return RECEIVERS.containsKey(type); }

	@SuppressWarnings("unchecked") public static <T extends CustomPacketPayload> void receive(MinecraftServer server, ServerPlayer player, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
		if (handler != null) {
			handler.receive(payload, new Context(server, player));
		}
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

	/**
	 * Only the server and player are carried here; Fabric's Context also offers a response sender.
	 */
	public record Context(MinecraftServer server, ServerPlayer player) {
	}
}
