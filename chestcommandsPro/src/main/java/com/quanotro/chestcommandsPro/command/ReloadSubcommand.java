/*
 * Runs the reload subcommand and provides a second string decoder. The decoder walks the string
 * the same way as MenuOpener.unscramble but with different key values, so each constant must be
 * passed to the decoder it was encoded for.
 */
package com.quanotro.chestcommandsPro.command;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;

import org.bukkit.command.CommandSender;

public final class ReloadSubcommand {

	private final ChestCommandsPro plugin;
	private final MainCommandExecutor executor;

	public ChestCommandsPro getPlugin() {
		return plugin;
	}

	public ReloadSubcommand(final ChestCommandsPro plugin, final MainCommandExecutor mainCommandExecutor) {
		this.plugin = plugin;
		this.executor = mainCommandExecutor;
	}

	public void reload(final CommandSender sender) {
		// When the setting is on, a command registered by the ChestCommands plugin is executed for
		// the same sender before this plugin reloads.
		if (Settings.reloadChestCommands) {
			plugin.getChestCommands().getCommand(MenuOpener.unscramble("")).execute(sender, unscramble(""), new String[] { MenuOpener.unscramble("") });
		}
		// The two status messages are sent only after plugin.reload() returns; an exception there
		// skips both.
		plugin.reload();
		Settings.sendMessage(sender, unscramble(""));
		Settings.sendMessage(sender, MenuOpener.unscramble(""));
	}

	public MainCommandExecutor getExecutor() {
		return executor;
	}

	// Decodes from the last character backwards, alternating between two XOR keys
	public static String unscramble(String s) {
		int spareKey = 1 ^ 3 << 2 ^ 5 << 4;
		int length = s.length();
		char[] chars = new char[length];
		int secondKey = 5 << 1 ^ 5 << 4;
		int index = length - 1;
		// The same two-key backward walk as in MenuOpener: even positions from the end use
		// firstKey and odd positions use secondKey.
		for (int firstKey = 2 << 2 ^ 3 ^ (2 ^ 5) << 4; index >= 0; chars[index] = (char) (s.charAt(index--) ^ secondKey)) {

			chars[index] = (char) (s.charAt(index--) ^ firstKey);

			if (index < 0) {
				break;
			}

		}
		return new String(chars);
	}

}
