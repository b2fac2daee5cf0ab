/*
 * Opens a plugin menu when a player drops or uses an item whose material and click type are mapped
 * in TriggerRegistry, cancelling the event in that case. If the menu cannot be opened, the player
 * gets a message naming it instead.
 */
package com.quanotro.chestcommandsPro.trigger;

import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.gmail.filoghost.chestcommands.api.ChestCommandsAPI;

import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public final class TriggerListener implements Listener {

	@EventHandler
	private void onPlayerDrop(PlayerDropItemEvent event) {
		Map<ClickType, String> entries = TriggerRegistry.getEntries(event.getItemDrop().getItemStack().getType());
		if (entries != null) {
			String menuName = entries.get(ClickType.fromEvent(event));
			if (menuName != null) {
				if (!ChestCommandsAPI.openPluginMenu(event.getPlayer(), menuName)) {
					Settings.sendMessage(event.getPlayer(), MenuOpener.unscramble("") + menuName + MenuOpener.unscramble(""));
				}
				
				// The event is cancelled whether or not the menu opened, so a mapped item stays in
				// hand even on failure. Unmapped materials or click types leave the drop
				// untouched.
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	private void onPlayerInteract(PlayerInteractEvent event) {
		// getMaterial is the type of the item in hand, and Bukkit reports AIR for an empty hand,
		// so a mapping for AIR reacts to empty-handed clicks.
		Map<ClickType, String> entries = TriggerRegistry.getEntries(event.getMaterial());
		if (entries != null) {
			String menuName = entries.get(ClickType.fromEvent(event));
			if (menuName != null) {
				if (!ChestCommandsAPI.openPluginMenu(event.getPlayer(), menuName)) {
					Settings.sendMessage(event.getPlayer(), MenuOpener.unscramble("") + menuName + MenuOpener.unscramble(""));
				}
				
				// As with drops, the interaction is cancelled even when openPluginMenu returns
				// false.
				event.setCancelled(true);
			}
		}
	}

}
