package com.quanotro.chestcommandsPro.menu;

import com.quanotro.chestcommandsPro.PluginUtils;
import com.quanotro.chestcommandsPro.command.CommandStrings;
import com.quanotro.chestcommandsPro.lang.MessageStrings;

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
        if (holder instanceof CommandMenuHolder) {
            String name = ((CommandMenuHolder) holder).getMenuName();
            try {
                String menuName = manager.saveInventory(inventory, name);
                PluginUtils.send(event.getPlayer(), MessageStrings.text("") + menuName);
            } catch (RuntimeException e) {
                PluginUtils.send(event.getPlayer(), CommandStrings.text("") + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
