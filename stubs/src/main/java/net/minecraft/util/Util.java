// Stand-in for Minecraft's Util, plain, for this mod's calls.
package net.minecraft.util;

import java.util.concurrent.*;

public final class Util {
	/** Background threads for reading files; daemons, so they never keep the game alive. */
	private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task, "IO-Worker");
		thread.setDaemon(true);
		return thread;
	});

	public static ExecutorService nonCriticalIoPool() { return IO_POOL; }
}
