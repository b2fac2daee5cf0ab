// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.api;

import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.internal.ExtendedIconMenu;
import org.bukkit.entity.Player;

public class ChestCommandsAPI {
	public static boolean openPluginMenu(Player player, String fileName) {
		ExtendedIconMenu menu = ChestCommands.getFileNameToMenuMap().get(fileName);
		if (menu != null) menu.open(player);
		return menu != null;
	}
}
