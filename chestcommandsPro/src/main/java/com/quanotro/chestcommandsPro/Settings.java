package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public final class Settings {
	public static boolean enabled = true;
	public static boolean reportEnabled = true;
	public static boolean pluginEnabled = true;
	public static boolean logErrors = true;
	public static boolean logSubmissions = true;
	public static boolean verbose = true;
	public static boolean debug = true;
	public static long delay = 200L;
	public static final String prefix = (new StringBuilder()).append(ChatColor.AQUA).append(ReloadSubcommand.unscramble(""))
			.append(ChatColor.LIGHT_PURPLE).append(ReloadSubcommand.unscramble(""))
			.append(ChatColor.AQUA).append(ReloadSubcommand.unscramble("")).toString();

	public static void load(FileConfiguration file) {
		verbose = file.getBoolean(ReloadSubcommand.unscramble(""), verbose);
		debug = file.getBoolean(ReloadSubcommand.unscramble(""), debug);
		delay = file.getLong(ReloadSubcommand.unscramble(""), delay);
		logSubmissions = file.getBoolean(ReloadSubcommand.unscramble(""), logSubmissions);
		pluginEnabled = file.getBoolean(ReloadSubcommand.unscramble(""), pluginEnabled)
				&& Bukkit.getPluginManager().isPluginEnabled(ReloadSubcommand.unscramble(""));
	}

	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage((new StringBuilder()).append(prefix).append(message).toString());
	}
}
