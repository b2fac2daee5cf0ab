// Stand-in for the Bukkit server API.
package org.bukkit.event;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.*;

public class HandlerList {
	private static final List<HandlerList> all = new CopyOnWriteArrayList<>();
	private final List<RegisteredListener> listeners = new ArrayList<>();

	public HandlerList() { all.add(this); }
	/**
	 * Accepts the same registered listener twice, unlike Bukkit, which throws
	 * IllegalStateException when it is already registered.
	 */
	public void register(RegisteredListener listener) { listeners.add(listener); }
	public void unregister(Listener listener) { listeners.removeIf(r -> r.getListener() == listener); }

	public RegisteredListener[] getRegisteredListeners() {
		List<RegisteredListener> sorted = new ArrayList<>(listeners);
		sorted.sort(Comparator.comparing(RegisteredListener::getPriority));
		return sorted.toArray(new RegisteredListener[0]);
	}

	public static ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
		ArrayList<RegisteredListener> found = new ArrayList<>();
		for (HandlerList list : all)
			for (RegisteredListener r : list.listeners) if (r.getPlugin() == plugin) found.add(r);
		return found;
	}

	public static void unregisterAll(Listener listener) {
		for (HandlerList list : all) list.unregister(listener);
	}

	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : all) list.listeners.removeIf(r -> r.getPlugin() == plugin);
	}
}
