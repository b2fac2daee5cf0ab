// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.api;

import com.gmail.filoghost.chestcommands.internal.MenuInventoryHolder;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class IconMenu {
	protected String title;
	protected Icon[] icons;

	public IconMenu(String title, int rows) {
		this.title = title;
		icons = new Icon[rows * 9];
	}

	public String getTitle() { return title; }
	public int getRows() { return icons.length / 9; }
	public Icon getIcon(int x, int y) { return inside(x, y) ? icons[(y - 1) * 9 + x - 1] : null; }
	private boolean inside(int x, int y) { return x >= 1 && x <= 9 && y >= 1 && y <= getRows(); }
	public Icon getIconRaw(int slot) { return slot >= 0 && slot < icons.length ? icons[slot] : null; }

	public void setIcon(int x, int y, Icon icon) {
		if (inside(x, y)) icons[(y - 1) * 9 + x - 1] = icon;
	}

	public void open(Player player) {
		Inventory inventory = Bukkit.createInventory(new MenuInventoryHolder(this), icons.length, title);
		fill(player, inventory);
		player.openInventory(inventory);
	}

	public void refresh(Player player, Inventory inventory) { fill(player, inventory); }

	private void fill(Player player, Inventory inventory) {
		for (int i = 0; i < icons.length; i++) inventory.setItem(i, icons[i] != null && icons[i].canViewIcon(player) ? icons[i].createItemstack(player) : null);
	}
}
