// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.util;

import java.util.*;
import net.md_5.bungee.api.ChatColor;

public class Utils {
	public static String colorize(String text) { return text == null ? null : ChatColor.translateAlternateColorCodes('&', text); }
	public static String colorizeName(String name) { return colorize(name); }

	public static List<String> colorizeLore(List<String> lore) {
		List<String> colored = new ArrayList<>();
		for (String line : lore) colored.add(colorize(line));
		return colored;
	}
}
