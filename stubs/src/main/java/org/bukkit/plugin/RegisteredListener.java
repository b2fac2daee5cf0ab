// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import org.bukkit.event.*;

public class RegisteredListener {
	private final Listener listener;
	private final Plugin plugin;
	private final EventPriority priority;
	private final Method method;
	private final boolean ignoreCancelled;

	public RegisteredListener(Listener listener, Plugin plugin, EventPriority priority, Method method, boolean ignoreCancelled) {
		this.listener = listener;
		this.plugin = plugin;
		this.priority = priority;
		this.method = method;
		this.ignoreCancelled = ignoreCancelled;
		method.setAccessible(true);
	}

	public Listener getListener() { return listener; }
	public Plugin getPlugin() { return plugin; }
	public EventPriority getPriority() { return priority; }

	/**
	 * Throws reflection exceptions here; Bukkit's goes through an EventExecutor and throws
	 * EventException.
	 */
	public void callEvent(Event event) throws ReflectiveOperationException {
		if (!(ignoreCancelled && event instanceof Cancellable c && c.isCancelled())) method.invoke(listener, event);
	}
}
