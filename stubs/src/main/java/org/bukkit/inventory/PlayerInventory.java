// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
	public PlayerInventory(Player owner) { super(owner, 36, "Inventory"); }
	/**
	 * Always slot 0, not Bukkit's held slot.
	 */
	public ItemStack getItemInHand() { return getItem(0); }
	public void setItemInHand(ItemStack item) { setItem(0, item); }
}
