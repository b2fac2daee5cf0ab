/*
 * Stores chest menus as YAML files in a subfolder of the plugin data folder, converting between
 * 54-slot inventories and one configuration section per slot. saveMenu writes each non-null slot's
 * type name, durability, amount, display name, lore, optional NBT text and 1-based column and row.
 * loadMenu reads each section back through IconSerializer and ClickableIcon and puts the built
 * item at the slot derived from that column and row. Both methods pass the name through
 * withYmlExtension, so a given name maps to the same file. The constructor creates the folder and
 * registers the CloseListener, and closeMenus shuts any open view whose holder is a MenuHolder or
 * MenuInventoryHolder.
 */
package com.quanotro.chestcommandsPro.inventory;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.quanotro.chestcommandsPro.util.BukkitUtil;
import com.quanotro.chestcommandsPro.util.ItemNbtUtil;
import com.gmail.filoghost.chestcommands.internal.MenuInventoryHolder;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;
import com.gmail.filoghost.chestcommands.serializer.IconSerializer;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MenuStorage {

	private final CloseListener listener = new CloseListener(this);
	private final File folder;

	/**
	 * A null or empty name becomes the current time in milliseconds, so a file name always exists.
	 * The suffix is appended only when the lowercased name does not already end with it.
	 */
	private String withYmlExtension(String name) {
		if (name == null || name.isEmpty())
			name = String.valueOf(System.currentTimeMillis());
		if (!name.toLowerCase().endsWith(MenuOpener.unscramble(""))) {
			name += ReloadSubcommand.unscramble("");
		}
		return name;
	}

	public File getFolder() {
		return folder;
	}

	public CloseListener getListener() {
		return listener;
	}

	/**
	 * Six rows of nine give 54 slots. The MenuHolder is what closeMenus checks to tell these
	 * inventories apart from others.
	 */
	public Inventory createInventory(Player player, MenuHolder holder) {
		return Bukkit.createInventory(holder, 6 * 9, MenuOpener.unscramble(""));
	}

	public Inventory createMenu(Player player) {
		return this.createInventory(player, new MenuHolder());
	}

	/**
	 * The holder keeps the name as passed in, before the suffix is added. A missing file yields an
	 * empty menu rather than an error.
	 */
	public Inventory loadMenu(Player player, String menuName) {
		Inventory inv = this.createInventory(player, new MenuHolder(menuName));
		menuName = this.withYmlExtension(menuName);
		File file = new File(folder, menuName);
		if (!file.exists()) {
			return inv;
		}

		FileConfiguration config = YamlConfiguration.loadConfiguration(file);

		for (String s : config.getKeys(false)) {
			// This top-level key is not a slot, and saveMenu keeps it when it clears the file, so
			// it is skipped here.
			if (ReloadSubcommand.unscramble("").equalsIgnoreCase(s)) {
				continue;
			}
			ConfigurationSection section = config.getConfigurationSection(s);
			ExtendedIcon icon = (ExtendedIcon) IconSerializer.loadIconFromSection(section, null, null, null);
			ClickableIcon item = new ClickableIcon(icon);
			item.load(section);
			int x = section.getInt(MenuOpener.unscramble(""));
			int y = section.getInt(ReloadSubcommand.unscramble(""));

			// Column and row are stored 1-based
			int position = (y - 1) * 9 + x - 1;
			// Example: column 3, row 2 gives (2 - 1) * 9 + 3 - 1 = 11, the third slot of the
			// second row.
			inv.setItem(position, item.createItemstack(player));
		}

		return inv;
	}

	public MenuStorage(ChestCommandsPro plugin) {
		this.folder = new File(plugin.getDataFolder(), MenuOpener.unscramble(""));
		this.createFolder();
		Bukkit.getPluginManager().registerEvents(listener, plugin);
	}

	/**
	 * Only the top inventory of each online player's view is checked, so the player's own
	 * inventory is never affected.
	 */
	public void closeMenus() {
		for (Player player : BukkitUtil.getOnlinePlayers()) {
			Inventory inv = player.getOpenInventory().getTopInventory();

			if (inv != null) {
				InventoryHolder holder = inv.getHolder();

				if (holder != null
						&& (holder instanceof MenuInventoryHolder || holder instanceof MenuHolder)) {
					player.closeInventory();
				}
			}
		}
	}

	/**
	 * Wraps the IOException in an unchecked exception, so a disk failure aborts saveMenu through
	 * its caller.
	 */
	private void saveConfig(FileConfiguration config, File savedFile) {
		try {
			config.save(savedFile);
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Loading first keeps the reserved top-level key, and clearing every other key removes slots
	 * that were emptied since the last save. Returns the name with its suffix added.
	 */
	public String saveMenu(Inventory inventory, String menuName) {
		menuName = this.withYmlExtension(menuName);
		File file = new File(folder, menuName);
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		for (String s : config.getKeys(false)) {
			if (!ReloadSubcommand.unscramble("").equalsIgnoreCase(s)) {
				config.set(s, null);
			}
		}

		ItemStack[] contents = inventory.getContents();
		for (int i = 0; i < contents.length; ++i) {
			if (contents[i] == null) {
				continue;
			}

			// Inverse of loadMenu's formula: index 11 gives row 11 / 9 + 1 = 2 and column 11 % 9 +
			// 1 = 3.
			int y = i / 9 + 1;
			int x = i % 9 + 1;

			ConfigurationSection section = config
					.createSection(ReloadSubcommand.unscramble("") + x + MenuOpener.unscramble("") + y);

			ItemStack is = contents[i];
			ItemMeta meta = is.getItemMeta();

			section.set(ReloadSubcommand.unscramble(""), is.getType().name());
			section.set(MenuOpener.unscramble(""), is.getDurability());
			section.set(ReloadSubcommand.unscramble(""), is.getAmount());
			if (meta != null) {
				if (meta.hasDisplayName()) {
					section.set(MenuOpener.unscramble(""), meta.getDisplayName());
				}
				if (meta.hasLore()) {
					section.set(ReloadSubcommand.unscramble(""), meta.getLore());
				}
			}
			// toNbtText checks the same flag, so NBT text is written only while the setting is
			// enabled.
			if (Settings.nbtEnabled) {
				section.set(MenuOpener.unscramble(""), ItemNbtUtil.toNbtText(is));
			}

			// Column and row are stored explicitly, and loadMenu places the item from these values
			// rather than from the section name.
			section.set(ReloadSubcommand.unscramble(""), x);
			section.set(MenuOpener.unscramble(""), y);
			section.set(ReloadSubcommand.unscramble(""), true);

		}
		// The file is written once, after every slot has been set.
		saveConfig(config, file);
		return menuName;
	}

	/**
	 * mkdir creates only the last folder level, so the plugin data folder must already exist.
	 */
	public void createFolder() {
		if (!this.folder.exists()) {
			this.folder.mkdir();
		}
	}

}
