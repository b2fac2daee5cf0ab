package com.quanotro.chestcommandsPro.menu;

import com.quanotro.chestcommandsPro.command.CommandStrings;
import com.quanotro.chestcommandsPro.command.LocaleStrings;

import lombok.Data;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

@Data
public final class CommandMenuHolder implements InventoryHolder {
    private final String menuName;

    @Override
    public Inventory getInventory() {
        return null;
    }

    public CommandMenuHolder() {
        this(null);
    }

    @Override
    public String toString() {
        return LocaleStrings.text("") + getMenuName() + CommandStrings.text("");
    }
}
