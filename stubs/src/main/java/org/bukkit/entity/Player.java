// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.MessageReceiver;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class Player extends MessageReceiver implements InventoryHolder {
	private final String name;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Inventory crafting = new Inventory(this, 5, "Crafting");
	private InventoryView view = new InventoryView(this, crafting, inventory);

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public void setOp(boolean op) { this.op = op; }
	/**
	 * Only op status counts here; Bukkit also checks granted permissions and permission defaults.
	 */
	public boolean hasPermission(String permission) { return op; }
	public PlayerInventory getInventory() { return inventory; }
	public InventoryView getOpenInventory() { return view; }

	public InventoryView openInventory(Inventory top) {
		closeInventory();
		view = new InventoryView(this, top, inventory);
		return view;
	}

	public void closeInventory() {
		if (view.getTopInventory() == crafting) return;
		InventoryView closed = view;
		view = new InventoryView(this, crafting, inventory);
		new InventoryCloseEvent(closed).callEvent();
	}

	public boolean performCommand(String line) { return Bukkit.dispatchCommand(this, line); }
}
