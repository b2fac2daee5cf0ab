// Stand-in for the Bukkit server API.
package org.bukkit.event;

import org.bukkit.Bukkit;

/**
 * Unlike Bukkit's Event, has no asynchronous flag.
 */
public abstract class Event {
	public abstract HandlerList getHandlers();

	public boolean callEvent() {
		Bukkit.getPluginManager().callEvent(this);
		return !(this instanceof Cancellable c && c.isCancelled());
	}

	public String getEventName() { return getClass().getSimpleName(); }
}
