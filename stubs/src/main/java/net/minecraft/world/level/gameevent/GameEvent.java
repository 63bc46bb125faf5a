// Stand-in for Minecraft's GameEvent, plain, for this mod's calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public record GameEvent(int notificationRadius) {
	/**
	 * These are direct holders outside any registry, unlike Minecraft's registered game event
	 * references.
	 */
	public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent(16));
	public static final Holder<GameEvent> BLOCK_DESTROY = Holder.direct(new GameEvent(16));
	public static final Holder<GameEvent> JUKEBOX_PLAY = Holder.direct(new GameEvent(10));
	public static final Holder<GameEvent> JUKEBOX_STOP_PLAY = Holder.direct(new GameEvent(10));

	public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
		public static Context of(@Nullable Entity sourceEntity) { return new Context(sourceEntity, null); }
		public static Context of(@Nullable BlockState affectedState) { return new Context(null, affectedState); }

		public static Context of(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
			return new Context(sourceEntity, affectedState);
		}
	}
}
