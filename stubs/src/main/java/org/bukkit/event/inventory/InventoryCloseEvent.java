// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryCloseEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final InventoryView view;

	public InventoryCloseEvent(InventoryView view) { this.view = view; }
	public Inventory getInventory() { return view.getTopInventory(); }
	/**
	 * Returns Player here; Bukkit's returns HumanEntity.
	 */
	public Player getPlayer() { return view.getPlayer(); }

	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
