/*
 * Tags an inventory with a menu name by acting as its holder, which CloseListener checks to decide
 * whether to save on close. Lombok's @Data supplies the getter, equals and hashCode, and the
 * written toString takes the place of the generated one.
 */
package com.quanotro.chestcommandsPro.inventory;

import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import lombok.Data;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

@Data
public final class MenuHolder implements InventoryHolder {
	
	private final String menuName;
	
	@Override
	public Inventory getInventory() {
		return null;
	}

	/**
	 * Leaves menuName null.
	 */
	public MenuHolder() {
		this(null);
	}

	public MenuHolder(String menuName) {
		this.menuName = menuName;
	}
	
	@Override
	public String toString() {
		return ListenerReplacer.decodeText("") + getMenuName() + ReloadSubcommand.unscramble("");
	}
}
