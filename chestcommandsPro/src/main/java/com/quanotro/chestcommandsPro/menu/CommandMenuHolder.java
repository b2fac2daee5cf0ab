/*
 * Marks an inventory as an editable command menu and keeps the name it was loaded under, or null
 * for a new menu.
 */
package com.quanotro.chestcommandsPro.menu;

import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import lombok.Data;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

@Data
public final class CommandMenuHolder implements InventoryHolder {
    private final String menuName;

    @Override
    public Inventory getInventory() {
        // The holder carries no inventory; callers recognize menus by an instanceof check and read
        // the name from it.
        return null;
    }

    /**
     * A null name makes MenuManager choose a timestamp file name on save.
     */
    public CommandMenuHolder() {
        this(null);
    }

    public CommandMenuHolder(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public String toString() {
        return MenuOpener.unscramble("") + getMenuName() + ReloadSubcommand.unscramble("");
    }
}
