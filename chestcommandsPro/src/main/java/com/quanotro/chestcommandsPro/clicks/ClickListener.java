/*
 * Takes over clicks and interactions for ChestCommands menus. Every click inside a menu inventory
 * is cancelled. A click on a filled icon slot of the menu itself, if the player is past the
 * per-player click delay, gathers the icon's handlers and runs them a tick later through a
 * ClickTask. Each player's last accepted click time is kept here and cleared on quit, and interact
 * events are passed straight to the original InventoryListener that ListenerReplacer unregisters.
 */
package com.quanotro.chestcommandsPro.clicks;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.data.ClickTask;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.api.ClickHandler;
import com.gmail.filoghost.chestcommands.api.Icon;
import com.gmail.filoghost.chestcommands.internal.MenuInventoryHolder;
import com.gmail.filoghost.chestcommands.listener.InventoryListener;

import gnu.trove.map.TObjectLongMap;
import gnu.trove.map.hash.TObjectLongHashMap;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class ClickListener implements Listener {

	/**
	 * Milliseconds of each player's last accepted click. A player with no entry reads as the map's
	 * no-entry value, 0 by default, so their first click passes the delay check.
	 */
	private final TObjectLongMap<Player> lastClickTimes = new TObjectLongHashMap<Player>();
	private final InventoryListener inventoryListener;

	public ClickListener(ChestCommandsPro plugin, InventoryListener inventoryListener) {
		this.inventoryListener = inventoryListener;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory().getHolder() instanceof MenuInventoryHolder) {
			event.setCancelled(true); // Always stop when we're in a menu
			int slotClicked = event.getRawSlot();
			Icon icon = ((MenuInventoryHolder) event.getInventory().getHolder()).getIconMenu()
					.getIconRaw(slotClicked);
			// The raw slot equals the clicked inventory's own slot for the menu's top inventory
			// but not for the player's inventory below it, so clicks there are cancelled and do
			// nothing. Empty slots and slots without an icon are ignored the same way.
			if (slotClicked == event.getSlot()
					&& icon != null && event.getInventory().getItem(slotClicked) != null) {
				Player player = (Player) event.getWhoClicked();
				if (!allowClick(player)) {
					return;
				}
				// The handler for this click type is added before the icon's main handler, so
				// ClickTask gets them in that order; the array may be empty when the icon has
				// neither.
				List<ClickHandler> clickHandlers = new ArrayList<>(2);
				if (icon instanceof ClickableIcon) { // some icons have additional handlers for each type
					ClickHandler handler = ((ClickableIcon) icon).getHandler(event.getClick());
					if (handler != null) {
						clickHandlers.add(handler);
					}
				}
				ClickHandler mainHandler = icon.getClickHandler();
				if (mainHandler != null) {
					clickHandlers.add(mainHandler);
				}
				// Handle the click in the next tick
				Bukkit.getScheduler().scheduleSyncDelayedTask(ChestCommands.getInstance(),
						new ClickTask(player, clickHandlers.toArray(new ClickHandler[0])));
			}
		}
	}

	private boolean allowClick(Player player) {
		long now = System.currentTimeMillis();
		long lastClick = lastClickTimes.get(player);
		long timeDifference = now - lastClick;
		// A refused click does not update the stored time, so the window counts from the last
		// accepted click: with a delay of 200 and a click accepted at 1000, a click at 1150 is
		// refused (150 < 200) and one at 1200 passes.
		if (timeDifference < Settings.delay) {
			return false;
		} else {
			lastClickTimes.put(player, now);
			return true;
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Removing the entry keeps the map from holding players who have left.
		lastClickTimes.remove(event.getPlayer());
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerInteract(PlayerInteractEvent event) {
		// The original listener has lost all its registrations, so interactions only reach it
		// through this call.
		inventoryListener.onInteract(event);
	}
}
