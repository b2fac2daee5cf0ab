/*
 * A player event that carries the ChestCommands IconMenu involved. It is not cancellable, and it
 * shares a single static HandlerList through both accessors, as Bukkit requires.
 */
package com.quanotro.chestcommandsPro.event;

import com.gmail.filoghost.chestcommands.api.IconMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public final class MenuOpenEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();

	private final IconMenu menu;

	public MenuOpenEvent(final Player who, final IconMenu iconMenu) {
		super(who);
		this.menu = iconMenu;
	}

	public IconMenu getMenu() {
		return menu;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
