package com.quanotro.chestcommandsPro.command;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.inventory.MenuStorage;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class MenuOpener {

	private final MenuStorage menuStorage;

	public MenuOpener(final ChestCommandsPro plugin, final MainCommandExecutor mainCommandExecutor) {
		// The storage is fetched once, so every later open uses this same instance.
		this.menuStorage = plugin.getMenus();
	}

	public void open(final Player player) {
		final Inventory inventory = menuStorage.createMenu(player);
		// Any open inventory is closed before the new one is opened.
		player.closeInventory();
		player.openInventory(inventory);
	}

	// Decodes from the last character backwards, alternating between two XOR keys
	public static String unscramble(String s) {
		int spareKey = 4 << 3 ^ 3;
		int length = s.length();
		char[] chars = new char[length];
		int secondKey = 4 << 4 ^ (2 ^ 5) << 1;
		int index = length - 1;
		// Each pass decodes two characters: the body uses firstKey and the update expression uses
		// secondKey. For length 3, index 2 takes firstKey, index 1 secondKey, and index 0
		// firstKey, then the break stops the loop. Odd lengths work that way, and no index goes
		// below zero.
		for (int firstKey = 4 << 3 ^ 4; index >= 0; chars[index] = (char) (s.charAt(index--) ^ secondKey)) {

			chars[index] = (char) (s.charAt(index--) ^ firstKey);

			if (index < 0) {
				break;
			}

		}
		return new String(chars);
	}

	public void openMenu(final Player player, final String menu) {
		final Inventory inventory = menuStorage.loadMenu(player, menu);
		player.closeInventory();
		player.openInventory(inventory);
	}

}
