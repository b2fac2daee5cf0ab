// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.bridge;

import org.bukkit.entity.Player;

public class EconomyBridge {
	public static boolean hasMoney(Player player, double amount) { return false; }
}
