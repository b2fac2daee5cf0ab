// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands;

import com.gmail.filoghost.chestcommands.exception.FormatException;
import com.gmail.filoghost.chestcommands.internal.*;
import com.gmail.filoghost.chestcommands.listener.InventoryListener;
import com.gmail.filoghost.chestcommands.serializer.IconSerializer;
import com.gmail.filoghost.chestcommands.util.*;
import java.io.File;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class ChestCommands extends JavaPlugin {
	private static ChestCommands instance;
	private static final Map<String, ExtendedIconMenu> menus = new HashMap<>();

	public static ChestCommands getInstance() { return instance; }
	public static Map<String, ExtendedIconMenu> getFileNameToMenuMap() { return menus; }

	@Override
	public void onEnable() {
		instance = this;
		loadMenus();
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		getCommand("").setExecutor((sender, command, label, args) -> {
			loadMenus();
			sender.sendMessage("Menus reloaded: " + menus.size() + ".");
			return true;
		});
		// Every open menu is redrawn each second in this stub, whereas ChestCommands refreshes
		// only menus that set an auto-refresh interval.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
			for (Player player : getServer().getOnlinePlayers()) {
				Inventory top = player.getOpenInventory().getTopInventory();
				if (top.getHolder() instanceof MenuInventoryHolder holder) holder.getIconMenu().refresh(player, top);
			}
		}, 20, 20);
	}

	/**
	 * Only the .yml files in the menu folder are read here; ChestCommands itself also loads its
	 * own config, language and placeholder files.
	 */
	private void loadMenus() {
		menus.clear();
		File folder = new File(getDataFolder(), "menu");
		folder.mkdirs();
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
			ConfigurationSection settings = config.getConfigurationSection("menu-settings");
			if (settings == null) settings = config.createSection("menu-settings");
			ExtendedIconMenu menu = new ExtendedIconMenu(Utils.colorize(settings.getString("name", name)), Math.max(1, Math.min(6, settings.getInt("rows", 3))), name);
			String item = settings.getString("open-with-item");
			try {
				if (item != null) menu.setOpenItem(new ItemStackReader(item, false).getMaterial());
			} catch (FormatException e) {
				getLogger().warning(name + ", open-with-item: " + e.getMessage());
			}
			for (String key : config.getKeys(false)) {
				ConfigurationSection section = config.getConfigurationSection(key);
				if (section != null && section != settings) menu.setIcon(section.getInt("POSITION-X"), section.getInt("POSITION-Y"), IconSerializer.loadIconFromSection(section, key, name, getLogger()));
			}
			menus.put(name, menu);
		}
	}
}
