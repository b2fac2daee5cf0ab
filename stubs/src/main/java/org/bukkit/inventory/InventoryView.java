// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
	private final Player player;
	private final Inventory top;
	/**
	 * Unlike Bukkit, no getBottomInventory exposes this.
	 */
	private final Inventory bottom;

	public InventoryView(Player player, Inventory top, Inventory bottom) {
		this.player = player;
		this.top = top;
		this.bottom = bottom;
	}

	public Player getPlayer() { return player; }
	public Inventory getTopInventory() { return top; }
}
