// Stand-in for the Bukkit server API.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	/**
	 * Keys are stored flat, so a dotted path such as a.b is one key here, whereas Bukkit walks
	 * nested sections.
	 */
	private final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * The deep flag is ignored and only direct keys come back.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
	public boolean contains(String path) { return map.containsKey(path); }
	public boolean isSet(String path) { return map.get(path) != null; }
	public Object get(String path) { return map.get(path); }

	public Object get(String path, Object def) {
		Object value = map.get(path);
		return value == null ? def : value;
	}

	public void set(String path, Object value) {
		if (value == null) {
			map.remove(path);
		} else if (value instanceof Map<?, ?> values) {
			ConfigurationSection section = createSection(path);
			values.forEach((k, v) -> section.set(String.valueOf(k), v));
		} else {
			map.put(path, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		map.put(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) { return map.get(path) instanceof ConfigurationSection section ? section : null; }
	public String getString(String path) { return getString(path, null); }

	public String getString(String path, String def) {
		Object value = map.get(path);
		return value == null || value instanceof ConfigurationSection ? def : value.toString();
	}

	public int getInt(String path) { return getInt(path, 0); }
	public int getInt(String path, int def) { return map.get(path) instanceof Number n ? n.intValue() : def; }
	public long getLong(String path, long def) { return map.get(path) instanceof Number n ? n.longValue() : def; }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { return map.get(path) instanceof Boolean b ? b : def; }
	public boolean isList(String path) { return map.get(path) instanceof List; }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (map.get(path) instanceof List<?> values)
			for (Object value : values) if (value != null) list.add(value.toString());
		return list;
	}
}
