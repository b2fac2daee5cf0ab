// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.api;

import org.bukkit.entity.Player;

public interface ClickHandler {
	boolean onClick(Player player);
}
