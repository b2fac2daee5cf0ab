// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;

/**
 * Lacks most Bukkit Plugin methods.
 */
public interface Plugin {
	String getName();
	PluginDescriptionFile getDescription();
	File getDataFolder();
	boolean isEnabled();
	Logger getLogger();
	Server getServer();
	void onEnable();
	void onDisable();
}
