/*
 * A plugin event carrying the plugin it concerns. One static HandlerList is returned by both
 * getHandlers and getHandlerList, as Bukkit's event registration requires.
 */
package com.quanotro.chestcommandsPro.event;

import org.bukkit.event.HandlerList;
import org.bukkit.event.server.PluginEvent;
import org.bukkit.plugin.Plugin;

public final class ConfigReloadEvent extends PluginEvent {

	private static final HandlerList handlers = new HandlerList();

	public ConfigReloadEvent(final Plugin plugin) {
		super(plugin);

	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
