// Stand-in for Fabric API's Event, plain, for this mod's calls.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.*;
import java.util.function.Function;

public final class Event<T> {
	private final Class<? super T> type;
	private final Function<T[], T> combiner;
	private final List<T> listeners = new ArrayList<>();
	private T invoker;

	public Event(Class<? super T> type, Function<T[], T> combiner) {
		this.type = type;
		this.combiner = combiner;
		update();
	}

	public T invoker() { return invoker; }

	/**
	 * No phases, unlike Fabric API: listeners run in registration order.
	 */
	public void register(T listener) {
		listeners.add(listener);
		update();
	}

	@SuppressWarnings("unchecked") private void update() { invoker = combiner.apply(listeners.toArray((T[]) Array.newInstance(type, 0))); }
}
