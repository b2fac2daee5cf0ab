// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public Inventory getInventory() { return view.getTopInventory(); }
	public int getRawSlot() { return rawSlot; }

	/**
	 * Subtracts the top size and stops, where Bukkit also remaps lower raw slots to
	 * player-inventory indexes.
	 */
	public int getSlot() {
		int size = getInventory().getSize();
		return rawSlot < size ? rawSlot : rawSlot - size;
	}

	public Player getWhoClicked() { return view.getPlayer(); }
	public ClickType getClick() { return click; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }

	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
