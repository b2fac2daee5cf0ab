/*
 * Plugin entry point that wires configuration, menus, trigger handling, the command executor and
 * metrics together, and exposes them through a static instance and getters. onEnable builds the
 * parts in an order that the later steps rely on. reload re-reads configuration, rebuilds the
 * menus and closes any open ones. Settings and TriggerRegistry hold configuration in static state,
 * which loadConfigs refreshes.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.MainCommandExecutor;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;
import com.quanotro.chestcommandsPro.icon.MenuConfigLoader;
import com.quanotro.chestcommandsPro.event.ConfigReloadEvent;
import com.quanotro.chestcommandsPro.clicks.ClickListener;
import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;
import com.quanotro.chestcommandsPro.inventory.CloseListener;
import com.quanotro.chestcommandsPro.inventory.MenuStorage;
import com.quanotro.chestcommandsPro.trigger.TriggerListener;
import com.quanotro.chestcommandsPro.trigger.TriggerRegistry;
import com.gmail.filoghost.chestcommands.ChestCommands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public final class ChestCommandsPro extends JavaPlugin {
	/**
	 * Set at the start of onEnable and null before it, so getInstance callers must run after the
	 * plugin is enabled.
	 */
	private static ChestCommandsPro instance = null;
	private MainCommandExecutor commandHandler;
	private Metrics metrics;
	private TriggerListener triggerListener;
	private MenuStorage menus;
	private ListenerReplacer listenerReplacer;
	private MenuConfigLoader menuConfigLoader;
	private ChestCommands chestCommands;

	public static ChestCommandsPro getInstance() {
		return instance;
	}

	/**
	 * Returns at once when the file under the data folder exists. Otherwise it saves the bundled
	 * resource without overwriting it, and if the second path is absent it renames the file, tells
	 * the console and reloads. The reload needs commandHandler already built, which holds because
	 * onEnable calls this method last.
	 */
	public void migrateConfig() {
		File old = new File(getDataFolder(), ReloadSubcommand.unscramble(""));
		if (old.exists()) {
			return;
		}
		saveResource(MenuOpener.unscramble(""), false);
		File newFile = new File(ReloadSubcommand.unscramble(""));
		if (!newFile.exists()) {
			old.renameTo(newFile);
			Settings.sendMessage(Bukkit.getConsoleSender(), MenuOpener.unscramble(""));
			commandHandler.getReloader().reload(Bukkit.getConsoleSender());
		}
	}

	public ChestCommands getChestCommands() {
		return chestCommands;
	}

	public MainCommandExecutor getCommandHandler() {
		return commandHandler;
	}

	public MenuConfigLoader getMenuConfigLoader() {
		return menuConfigLoader;
	}

	/**
	 * Delegates to listenerReplacer, which is created in onEnable; calling this before then throws
	 * a NullPointerException.
	 */
	public ClickListener getClickListener() {
		return listenerReplacer.getClickListener();
	}

	public TriggerListener getTriggerListener() {
		return triggerListener;
	}

	public Metrics getMetrics() {
		return metrics;
	}

	public CloseListener getCloseListener() {
		return menus.getListener();
	}

	public MenuStorage getMenus() {
		return menus;
	}

	public void reload() {
		// Configuration is loaded first so that menu wrapping and the event check below see the
		// new Settings values.
		loadConfigs();
		menuConfigLoader.loadAndWrapMenus();
		menus.closeMenus();
		if (Settings.reloadEventEnabled) {
			new ConfigReloadEvent(this).callEvent();
		}
	}

	private void loadConfigs() {
		// Any exception is logged and swallowed, so a broken file leaves startup running with
		// whatever Settings values were already set.
		try {
			final File settings = new File(getDataFolder(), ReloadSubcommand.unscramble(""));
			if (!settings.exists()) {
				saveDefaultConfig();
			}
			Settings.load(YamlConfiguration.loadConfiguration(settings));

			final File events = new File(getDataFolder(), MenuOpener.unscramble(""));
			if (!events.exists()) {
				saveResource(ReloadSubcommand.unscramble(""), false);
			}
			TriggerRegistry.load(YamlConfiguration.loadConfiguration(events));
		} catch (Exception e) {
			getLogger().warning(MenuOpener.unscramble(""));
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable() {
		menus.closeMenus();
	}

	@Override
	public void onEnable() {
		instance = this;
		chestCommands = JavaPlugin.getPlugin(ChestCommands.class);
		// Settings must be loaded before the clickListenerEnabled check and before the components
		// below are built.
		loadConfigs();
		menuConfigLoader = new MenuConfigLoader(this, chestCommands);
		triggerListener = new TriggerListener();
		menus = new MenuStorage(this);
		commandHandler = new MainCommandExecutor(this);
		menuConfigLoader.loadAndWrapMenus();
		listenerReplacer = new ListenerReplacer(this, chestCommands);
		if (Settings.clickListenerEnabled) {
			listenerReplacer.replaceInventoryListener();
		}
		metrics = new Metrics(this);
		getServer().getPluginManager().registerEvents(triggerListener, this);
		getCommand(ReloadSubcommand.unscramble("")).setExecutor(commandHandler);
		migrateConfig();
	}

	public ListenerReplacer getListenerReplacer() {
		return listenerReplacer;
	}
}
