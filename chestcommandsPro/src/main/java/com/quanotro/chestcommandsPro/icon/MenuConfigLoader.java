/*
 * Reads YAML files from a folder under the ChestCommands data folder and uses them to replace
 * icons in ChestCommands' loaded menus. loadAndWrapMenus drives the flow: it rebuilds the cache of
 * parsed configs, swaps each entry of ChestCommands' file-name map for an EventIconMenu copy, and
 * then applies icon settings from the config with the same file name. Configs are keyed by bare
 * file name, so files with the same name in different subfolders overwrite each other, and the one
 * read last wins.
 */
package com.quanotro.chestcommandsPro.icon;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.internal.ExtendedIconMenu;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * 菜单配置加载器
 */
public final class MenuConfigLoader {

	private final File configFolder;

	/**
	 * Filled only by reloadConfigs and read by applyConfigIcons.
	 */
	private final HashMap<String, FileConfiguration> configs = new HashMap<>();

	private void reloadConfigs() {

		// Clearing first keeps configs of deleted files from surviving a reload.
		configs.clear();

		// Load the config files from all menu folders:
		loadConfigs(configFolder);
	}

	public void applyConfigIcons(ExtendedIconMenu menu) {

		FileConfiguration config = configs.get(menu.getFileName());

		// Every top-level key except the one skipped is treated as an icon section. For example, a
		// section with row 2 and column 3 takes the icon at (2, 3), wraps it in a ClickableIcon,
		// loads extra settings from the section and puts it back in the same slot; a missing row
		// or column reads as 0.
		for (String key : config.getKeys(false)) { // Top level configuration keys
			if (ReloadSubcommand.unscramble("").equalsIgnoreCase(key)) {
				continue;
			}

			ConfigurationSection iconSection = config.getConfigurationSection(key);

			int row = iconSection.getInt(MenuOpener.unscramble(""));
			int column = iconSection.getInt(ReloadSubcommand.unscramble(""));

			ClickableIcon icon = new ClickableIcon((ExtendedIcon)menu.getIcon(row, column));
			icon.load(iconSection);
			menu.setIcon(row, column, icon);
		}
	}

	public MenuConfigLoader(ChestCommandsPro plugin, ChestCommands chestCommands) {
		this.configFolder = new File(chestCommands.getDataFolder(), MenuOpener.unscramble(""));
	}

	private void loadConfigs(File file) {
		if (file.isDirectory()) {
			// Subfolders are walked recursively, and every plain file is parsed as YAML whatever
			// its extension.
			for (File child : file.listFiles()) {
				loadConfigs(child);
			}
			return;
		}
		
		try {
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			configs.put(file.getName(), config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps every loaded menu in an EventIconMenu and applies the extra icon settings.
	 */
	public void loadAndWrapMenus() {

		reloadConfigs();

		Map<String, ExtendedIconMenu> nameToMenusMap = ChestCommands.getFileNameToMenuMap();

		//File Name to EventIconMenu
		for (Map.Entry<String, ExtendedIconMenu> entry : nameToMenusMap.entrySet()) {
			ExtendedIconMenu originalMenu = entry.getValue();
			EventIconMenu newMenu = new EventIconMenu(originalMenu);
			// Entry.setValue writes into the map ChestCommands returned, so the replacement
			// reaches ChestCommands without breaking the iteration.
			entry.setValue(newMenu);

			applyConfigIcons(originalMenu);
		}
	}
}
