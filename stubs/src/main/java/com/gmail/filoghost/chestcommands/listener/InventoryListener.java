// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.listener;

import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.api.Icon;
import com.gmail.filoghost.chestcommands.internal.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class InventoryListener implements Listener {
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!(event.getInventory().getHolder() instanceof MenuInventoryHolder holder)) return;
		event.setCancelled(true);
		int slot = event.getRawSlot();
		Icon icon = holder.getIconMenu().getIconRaw(slot);
		if (slot != event.getSlot() || icon == null || event.getInventory().getItem(slot) == null) return;
		Player player = event.getWhoClicked();
		Bukkit.getScheduler().scheduleSyncDelayedTask(ChestCommands.getInstance(), () -> {
			if (icon.onClick(player)) player.closeInventory();
		});
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (!event.hasItem() || event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		for (ExtendedIconMenu menu : ChestCommands.getFileNameToMenuMap().values()) {
			if (menu.getOpenItem() == event.getMaterial()) {
				menu.open(event.getPlayer());
				event.setCancelled(true);
				return;
			}
		}
	}
}
