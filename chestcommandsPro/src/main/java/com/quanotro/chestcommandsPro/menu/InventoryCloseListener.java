/*
 * Saves an edited command menu to disk when a player closes it, then tells the player either the
 * file name it was written to or the error that stopped the save.
 */
package com.quanotro.chestcommandsPro.menu;

import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import lombok.RequiredArgsConstructor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

@RequiredArgsConstructor
public final class InventoryCloseListener implements Listener {
    private final MenuManager manager;

    @EventHandler(priority = EventPriority.NORMAL)
    public void onInventoryClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (holder == null) {
            return;
        }
        // Only inventories made by MenuManager carry this holder, so all other inventories are
        // ignored.
        if (holder instanceof CommandMenuHolder) {
            String name = ((CommandMenuHolder) holder).getMenuName();
            try {
                String menuName = manager.saveInventory(inventory, name);
                Settings.sendMessage(event.getPlayer(), ReloadSubcommand.unscramble("") + menuName);
            } catch (RuntimeException e) {
                Settings.sendMessage(event.getPlayer(), ReloadSubcommand.unscramble("") + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
