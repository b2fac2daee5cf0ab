/*
 * When an inventory whose holder is a MenuHolder is closed, saves its contents through MenuStorage
 * under the holder's menu name and sends the player the returned file name. Closing any other
 * inventory does nothing here.
 */
package com.quanotro.chestcommandsPro.inventory;

import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;
import com.quanotro.chestcommandsPro.command.MenuOpener;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class CloseListener implements Listener {
	
	private final MenuStorage menuStorage;

	public CloseListener(MenuStorage menuStorage) {
		this.menuStorage = menuStorage;
	}

	@EventHandler
	private void onInventoryClose(InventoryCloseEvent event) {
		Inventory inventory = event.getInventory();
		InventoryHolder holder = inventory.getHolder();
		if (holder != null && holder instanceof MenuHolder) {
			String menuName = ((MenuHolder) holder).getMenuName();
			try {
				// Only RuntimeExceptions from saving are caught. Their message goes to the player
				// and the stack trace is printed, so the failure is reported instead of
				// propagating out of the event handler.
				String fileName = menuStorage.saveMenu(inventory, menuName);
				Settings.sendMessage(event.getPlayer(), MenuOpener.unscramble("") + fileName);
				event.getPlayer().sendMessage(new BaseComponent[0]);
			} catch (RuntimeException ex) {
				Settings.sendMessage(event.getPlayer(), ListenerReplacer.decodeText("") + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
	
}
