/*
 * Gives the handler to run for a Bukkit inventory click type.
 */
package com.quanotro.chestcommandsPro.event;

import com.gmail.filoghost.chestcommands.api.ClickHandler;

import org.bukkit.event.inventory.ClickType;

public interface ClickHandlerProvider {

	ClickHandler getClickHandler(ClickType clickType);

}
