/*
 * Holds plugin settings as static fields with built-in defaults, refreshed by load from a YAML
 * configuration, plus a chat prefix for messages.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public final class Settings {
	public static boolean metricsEnabled = true;
	public static boolean reloadEventEnabled = true;
	public static boolean nbtEnabled = true;
	public static boolean logErrors = true;
	public static boolean reloadChestCommands = true;
	public static boolean menuEventsEnabled = true;
	public static boolean clickListenerEnabled = true;
	public static long delay = 200L;
	public static final String prefix = ChatColor.AQUA + ReloadSubcommand.unscramble("")
			+ ChatColor.LIGHT_PURPLE + ReloadSubcommand.unscramble("")
			+ ChatColor.AQUA + ReloadSubcommand.unscramble("");

	/**
	 * Each read uses the field's current value as its default, so a key missing from the file
	 * keeps the earlier value across reloads; reloadEventEnabled, metricsEnabled and logErrors are
	 * not read here.
	 */
	public static void load(FileConfiguration file) {
		menuEventsEnabled = file.getBoolean(ReloadSubcommand.unscramble(""), menuEventsEnabled);
		clickListenerEnabled = file.getBoolean(ReloadSubcommand.unscramble(""), clickListenerEnabled);
		delay = file.getLong(ReloadSubcommand.unscramble(""), delay);
		reloadChestCommands = file.getBoolean(ReloadSubcommand.unscramble(""), reloadChestCommands);
		// NBT support stays off unless the config flag is true and the named plugin is also
		// enabled.
		nbtEnabled = file.getBoolean(ReloadSubcommand.unscramble(""), nbtEnabled)
				&& Bukkit.getPluginManager().isPluginEnabled(ReloadSubcommand.unscramble(""));
	}

	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(prefix + message);
	}
}
