/*
 * Loads and answers the mapping from item material and click type to the menu name that
 * TriggerListener opens. load rebuilds the whole table from a configuration whose top-level keys
 * are Material names and whose nested keys are ClickType names. Both lookups return null when the
 * material or the click type has no entry.
 */
package com.quanotro.chestcommandsPro.trigger;

import com.quanotro.chestcommandsPro.command.MenuOpener;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public final class TriggerRegistry {

	/**
	 * Null until load runs, so load must come before getEntries or getMenu.
	 */
	public static Map<Material, Map<ClickType, String>> menusByMaterial; // Default item -> Click type -> Menu name
	
	public static void load(FileConfiguration config) {
		
		// A fresh map replaces the old one on each load, so entries removed from the configuration
		// disappear. It is assigned before being filled, so entries read before a failing key are
		// kept.
		menusByMaterial = new EnumMap<>(Material.class);
		
		for (String materialName : config.getKeys(false)) {
			ConfigurationSection section = config.getConfigurationSection(materialName);
			
			Map<ClickType, String> targetEntry = new EnumMap<>(ClickType.class);
			// valueOf needs the exact enum constant name and throws IllegalArgumentException
			// otherwise, which ends the load at that key.
			menusByMaterial.put(Material.valueOf(materialName), targetEntry);
			
			for (String clickTypeName : section.getKeys(false)) {
				// Each stored menu name is the configured value with a fixed suffix appended.
				targetEntry.put(ClickType.valueOf(clickTypeName), section.getString(clickTypeName) + MenuOpener.unscramble(""));
			}
		}
	}
	
	public static Map<ClickType, String> getEntries(Material type) {
		return menusByMaterial.get(type);
	}
	
	public static String getMenu(Material type, ClickType clickType) {
		Map<ClickType, String> entries = menusByMaterial.get(type);
		return entries != null ? entries.get(clickType) : null;
	}
}
