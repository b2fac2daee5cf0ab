// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final ItemStack item;
	private boolean cancelled;

	public PlayerInteractEvent(Player who, Action action, ItemStack item) {
		super(who);
		this.action = action;
		this.item = item;
	}

	public Action getAction() { return action; }
	public ItemStack getItem() { return item; }
	public boolean hasItem() { return item != null; }
	public Material getMaterial() { return item == null ? Material.AIR : item.getType(); }
	public boolean isCancelled() { return cancelled; }
	/**
	 * A plain flag; Bukkit derives it from the block-use result, and setCancelled also denies item
	 * use.
	 */
	public void setCancelled(boolean cancel) { cancelled = cancel; }

	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
