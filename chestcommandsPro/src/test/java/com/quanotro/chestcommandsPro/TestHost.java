/*
 * Boots a test server in a temporary folder with two menu files, all Settings switches on and a
 * 200 ms delay, then enables the plugins. It records the plugin's open, refresh and reload events
 * in order. Tests use it with try-with-resources so that close disables the plugins again.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.event.ConfigReloadEvent;
import com.quanotro.chestcommandsPro.event.MenuOpenEvent;
import com.quanotro.chestcommandsPro.event.MenuRefreshEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

final class TestHost implements AutoCloseable {
	/**
	 * A three-row menu opened with a CLOCK. It holds a shop icon at 2,2 with a command and a LEFT
	 * handler, and a plain icon at 5,1 that keeps the menu open.
	 */
	static final String MENU = String.join("\n", "menu-settings:", "  name: Main", "  rows: 3", "  open-with-item: CLOCK",
			"shop:", "  ID: DIAMOND", "  COMMAND: 'tell: main'", "  POSITION-X: 2", "  POSITION-Y: 2", "  '': 2", "  LEFT: 'tell: left'",
			"plain:", "  ID: STONE", "  COMMAND: 'tell: plain'", "  KEEP-OPEN: true", "  POSITION-X: 5", "  POSITION-Y: 1", "");

	final Server server;
	final ChestCommandsPro plugin;
	final List<Event> events = new CopyOnWriteArrayList<>();

	TestHost(Path dir) throws IOException {
		// Settings fields are static, so every host resets them, undoing changes made by earlier
		// tests.
		Settings.metricsEnabled = Settings.reloadEventEnabled = Settings.nbtEnabled = Settings.logErrors = true;
		Settings.reloadChestCommands = Settings.menuEventsEnabled = Settings.clickListenerEnabled = true;
		Settings.delay = 200L;
		File plugins = dir.resolve("plugins").toFile();
		// The menu files must exist before the server is created and enabled, so that
		// ChestCommands loads them.
		writeMenu(plugins, "main.yml", MENU);
		writeMenu(plugins, "far.yml", "far:\n  ID: STONE\n  POSITION-X: 1\n  POSITION-Y: 1\n  '': 7\n");
		server = new Server(plugins);
		server.loadPlugins();
		server.enablePlugins();
		plugin = ChestCommandsPro.getInstance();
		// Registered after enabling, so events fired during start-up are not recorded.
		server.getPluginManager().registerEvents(new Recorder(), plugin);
	}

	static void writeMenu(File plugins, String name, String yaml) throws IOException {
		File menus = new File(plugins, "ChestCommands/menu");
		menus.mkdirs();
		Files.writeString(new File(menus, name).toPath(), yaml);
	}

	Player player(boolean op) {
		// Each call adds a new player with the same name, with op set as given.
		Player player = server.addPlayer("Steve");
		player.setOp(op);
		return player;
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	@Override
	public void close() {
		server.disablePlugins();
	}

	private final class Recorder implements Listener {
		@EventHandler
		void on(MenuOpenEvent event) {
			events.add(event);
		}

		@EventHandler
		void on(MenuRefreshEvent event) {
			events.add(event);
		}

		@EventHandler
		void on(ConfigReloadEvent event) {
			events.add(event);
		}
	}
}
