/*
 * Runs a player's click handlers in array order and closes the player's inventory once if any
 * handler returned true.
 */
package com.quanotro.chestcommandsPro.data;

import com.gmail.filoghost.chestcommands.api.ClickHandler;

import org.bukkit.entity.Player;

public final class ClickTask implements Runnable {

	private final Player player;
	private final ClickHandler[] clickHandlers;

	public ClickTask(Player player, ClickHandler[] clickHandlers) {
		this.player = player;
		this.clickHandlers = clickHandlers;
	}

	@Override
	public void run() {
		boolean close = false;
		for (ClickHandler handler : clickHandlers) {
			// Every handler runs, even after an earlier one has asked to close.
			if (handler.onClick(player)) {
				close = true;
			}
		}
		if (close) {
			player.closeInventory();
		}
	}
}
