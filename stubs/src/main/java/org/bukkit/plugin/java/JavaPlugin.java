// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private URL resourceBase;
	private Logger logger;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public JavaPlugin() {}

	public final void init(Server server, PluginDescriptionFile description, File dataFolder, URL resourceBase) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.resourceBase = resourceBase;
		logger = Logger.getLogger(description.getName());
		for (String name : description.getCommands())
			commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, this));
	}

	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public final boolean isEnabled() { return enabled; }
	public final String getName() { return description.getName(); }
	public final PluginDescriptionFile getDescription() { return description; }
	public final File getDataFolder() { return dataFolder; }
	public final Server getServer() { return server; }
	public final Logger getLogger() { return logger; }

	public InputStream getResource(String path) {
		try {
			return new URL(resourceBase, path).openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveResource(String path, boolean replace) {
		InputStream in = path == null || path.isEmpty() ? null : getResource(path);
		if (in == null) throw new IllegalArgumentException("No embedded resource '" + path + "' in " + getName());
		File out = new File(dataFolder, path);
		try (in) {
			out.getParentFile().mkdirs();
			// Skips an existing file silently, where Bukkit logs a warning, and rethrows write
			// errors unchecked, where Bukkit logs them.
			if (replace || !out.exists()) Files.write(out.toPath(), in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
	}

	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins())
			if (plugin.getClass() == type) return type.cast(plugin);
		throw new IllegalStateException("No loaded plug-in of " + type);
	}
}
