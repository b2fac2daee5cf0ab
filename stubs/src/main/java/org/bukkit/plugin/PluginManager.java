// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<Plugin> plugins = new ArrayList<>();

	public PluginManager(Server server) { this.server = server; }
	public void addPlugin(Plugin plugin) { plugins.add(plugin); }

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) if (plugin.getName().equals(name)) return plugin;
		return null;
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		for (String name : plugin.getDescription().getCommands())
			server.getCommandMap().put(name.toLowerCase(Locale.ROOT), javaPlugin.getCommand(name));
		javaPlugin.setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		((JavaPlugin) plugin).setEnabled(false);
		HandlerList.unregisterAll(plugin);
		server.getScheduler().cancelTasks(plugin);
		server.getCommandMap().values().removeIf(c -> c instanceof PluginCommand p && p.getPlugin() == plugin);
	}

	/**
	 * Does not check that the plug-in is enabled, unlike Bukkit, which throws
	 * IllegalPluginAccessException for a disabled one.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler == null || method.isBridge() || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
					continue;
				try {
					Method getter = method.getParameterTypes()[0].getMethod("getHandlerList");
					getter.setAccessible(true);
					((HandlerList) getter.invoke(null)).register(new RegisteredListener(listener, plugin, handler.priority(), method, handler.ignoreCancelled()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("No handler list for " + method, e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		// Also calls listeners of disabled plug-ins, which Bukkit skips, and does not check the
		// calling thread.
		for (RegisteredListener r : event.getHandlers().getRegisteredListeners()) {
			try {
				r.callEvent(event);
			} catch (ReflectiveOperationException e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				server.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName() + " to " + r.getPlugin().getName(), cause);
			}
		}
	}
}
