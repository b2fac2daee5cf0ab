package com.quanotro.chestcommandsPro.event;

import com.gmail.filoghost.chestcommands.api.IconMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.Inventory;

/**
 * A player event that carries both the IconMenu and the Inventory, so listeners can inspect the
 * contents shown for that menu. One static HandlerList is returned by both getHandlers and
 * getHandlerList, matching Bukkit's event contract. It cannot be cancelled.
 */
public final class MenuRefreshEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();
	private final IconMenu menu;
	private final Inventory inventory;

	public MenuRefreshEvent(Player who, IconMenu menu, Inventory inventory) {
		super(who);
		this.menu = menu;
		this.inventory = inventory;
	}

	public IconMenu getMenu() {
		return menu;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

}
