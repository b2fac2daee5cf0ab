// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

public class FileConfiguration extends ConfigurationSection {
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap(this));
	}

	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public void loadFromString(String contents) {
		// Bad YAML throws SnakeYAML's own exception here; Bukkit wraps it in
		// InvalidConfigurationException.
		Object loaded = new Yaml().load(contents);
		for (String key : getKeys(false)) set(key, null);
		if (loaded instanceof Map<?, ?> values) values.forEach((k, v) -> set(String.valueOf(k), v));
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			map.put(key, value instanceof ConfigurationSection child ? toMap(child) : value);
		}
		return map;
	}
}
