// Stand-in for the Bukkit server API.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A concrete class, unlike Bukkit's Server interface, with extra methods (addPlayer, removePlayer,
 * loadPlugins, tick) that drive players, plug-ins and scheduled tasks from outside.
 */
public class Server {
	private final File pluginsFolder;
	private final Logger logger = Logger.getLogger("Server");
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Player> players = new CopyOnWriteArrayList<>();
	private final Map<String, Command> commandMap = new HashMap<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Logger getLogger() { return logger; }
	public Map<String, Command> getCommandMap() { return commandMap; }
	public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players); }

	public Player addPlayer(String name) {
		Player player = new Player(name);
		players.add(player);
		return player;
	}

	public void removePlayer(Player player) {
		new PlayerQuitEvent(player, player.getName() + " left the game").callEvent();
		players.remove(player);
	}

	public void loadPlugins() {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Map<PluginDescriptionFile, URL> found = new LinkedHashMap<>();
			for (URL url : Collections.list(loader.getResources("plugin.yml")))
				try (InputStream in = url.openStream()) { found.put(new PluginDescriptionFile(new String(in.readAllBytes(), StandardCharsets.UTF_8)), url); }
			Set<String> loaded = new HashSet<>();
			// Plug-ins load in rounds until a round adds none; only depend is honoured, not
			// softdepend or loadbefore as in Bukkit.
			for (boolean progress = true; progress;) {
				progress = false;
				for (PluginDescriptionFile d : new ArrayList<>(found.keySet())) {
					if (!loaded.containsAll(d.getDepend())) continue;
					JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
					plugin.init(this, d, new File(pluginsFolder, d.getName()), new URL(found.remove(d), "."));
					pluginManager.addPlugin(plugin);
					plugin.onLoad();
					loaded.add(d.getName());
					progress = true;
				}
			}
			for (PluginDescriptionFile d : found.keySet())
				logger.warning("Could not load plug-in '" + d.getName() + "': missing dependency among " + d.getDepend());
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void enablePlugins() {
		for (Plugin plugin : pluginManager.getPlugins()) pluginManager.enablePlugin(plugin);
	}

	public void disablePlugins() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) pluginManager.disablePlugin(plugins[i]);
	}

	public void tick() { scheduler.tick(); }

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		// Only an exact lowercased name in commandMap matches here; Bukkit also resolves aliases
		// and plugin-prefixed names.
		Command command = commandMap.get(words[0].toLowerCase(Locale.ROOT));
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
