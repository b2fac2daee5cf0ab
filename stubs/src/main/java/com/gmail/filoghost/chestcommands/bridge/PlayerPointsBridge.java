// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.bridge;

import org.bukkit.entity.Player;

public class PlayerPointsBridge {
	public static boolean hasPoints(Player player, int amount) { return false; }
}
