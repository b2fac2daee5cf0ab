// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(Files.readString(file.toPath()));
		} catch (Exception e) {}
		return config;
	}
}
