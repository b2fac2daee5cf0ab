// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.internal;

import com.gmail.filoghost.chestcommands.api.IconMenu;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class MenuInventoryHolder implements InventoryHolder {
	private final IconMenu iconMenu;

	public MenuInventoryHolder(IconMenu iconMenu) { this.iconMenu = iconMenu; }
	public IconMenu getIconMenu() { return iconMenu; }
	@Override
	public Inventory getInventory() { return null; }
}
