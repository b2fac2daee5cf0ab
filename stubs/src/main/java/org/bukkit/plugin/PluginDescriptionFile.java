// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> depend = new ArrayList<>();
	private final Set<String> commands = new LinkedHashSet<>();

	public PluginDescriptionFile(String yaml) {
		Map<?, ?> map = new Yaml().load(yaml);
		// A missing name, version or main gives null here, where Bukkit throws
		// InvalidDescriptionException.
		name = text(map.get("name"));
		version = text(map.get("version"));
		main = text(map.get("main"));
		if (map.get("depend") instanceof List<?> list) for (Object o : list) depend.add(String.valueOf(o));
		if (map.get("commands") instanceof Map<?, ?> declared)
			for (Object key : declared.keySet()) commands.add(String.valueOf(key));
	}

	private static String text(Object value) { return value == null ? null : value.toString(); }
	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public List<String> getDepend() { return depend; }
	public Set<String> getCommands() { return commands; }
}
