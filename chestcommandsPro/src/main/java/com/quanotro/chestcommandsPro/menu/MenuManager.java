/*
 * Creates, saves and loads six-row chest inventories that act as editable command menus, each
 * stored as a YAML file in a folder under the plugin's data folder. The constructor creates that
 * folder and registers the close listener, which calls saveInventory when an edited menu is
 * closed. loadInventory rebuilds a saved menu through ChestCommands' IconSerializer so it can be
 * edited again. closeMenus shuts both these menus and ChestCommands menus for every online player.
 */
package com.quanotro.chestcommandsPro.menu;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.quanotro.chestcommandsPro.util.NbtItemUtils;
import com.quanotro.chestcommandsPro.util.ReflectionUtils;
import com.gmail.filoghost.chestcommands.internal.MenuInventoryHolder;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;
import com.gmail.filoghost.chestcommands.serializer.IconSerializer;

import java.io.File;
import java.io.IOException;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MenuManager {
    /**
     * Field initializers run before the constructor body, so the listener already exists when the
     * constructor registers it.
     */
    @Getter
    private final InventoryCloseListener listener = new InventoryCloseListener(this);

    /**
     * A null or empty name becomes the current time in milliseconds. The MenuOpener suffix is
     * appended unless the lower-cased name already ends with it.
     */
    private String normalizeFileName(String menuName) {
        if (menuName == null || menuName.isEmpty()) {
            menuName = String.valueOf(System.currentTimeMillis());
        }
        if (!menuName.toLowerCase().endsWith(MenuOpener.unscramble(""))) {
            menuName += MenuOpener.unscramble("");
        }

        return menuName;
    }

    public Inventory createInventory(Player player, CommandMenuHolder holder) {
        // Menus always have 54 slots, which the index arithmetic in saveInventory and
        // loadInventory relies on.
        return Bukkit.createInventory(holder, 9 * 6, MenuOpener.unscramble(""));
    }

    public Inventory createMenu(Player player) {
        return createInventory(player, new CommandMenuHolder());
    }

    @Getter
    private final File menuFolder;

    public void ensureFolder() {
        if (!menuFolder.exists()) {
            // mkdir creates only the last directory, so the plugin data folder must already exist.
            menuFolder.mkdir();
        }
    }

    public MenuManager(ChestCommandsPro plugin) {
        this.menuFolder = new File(plugin.getDataFolder(), MenuOpener.unscramble(""));
        ensureFolder();
        Bukkit.getPluginManager().registerEvents(listener, plugin);
    }

    /**
     * Turns the checked IOException into an unchecked one, which InventoryCloseListener catches
     * and reports to the player.
     */
    private void saveConfig(FileConfiguration config, File file) {
        try {
            config.save(file);
        } catch (IOException throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Returns the normalized file name. The existing file is loaded, and every top-level key
     * except the single preserved one is cleared, so old icon sections are replaced by the current
     * contents.
     */
    public String saveInventory(Inventory inventory, String menuName) {
        menuName = normalizeFileName(menuName);

        File file = new File(menuFolder, menuName);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            if (!MenuOpener.unscramble("").equalsIgnoreCase(key)) {
                config.set(key, null);
            }
        }

        ItemStack[] itemStacks = inventory.getContents();

        for (int i = 0; i < itemStacks.length; i++) {
            if (itemStacks[i] == null) {
                continue;
            }
            int line = i / 9 + 1;
            int slot = i % 9 + 1;

            ConfigurationSection section = config.createSection(MenuOpener.unscramble("") + slot + MenuOpener.unscramble("") + line);

            ItemStack itemStack = itemStacks[i];
            ItemMeta meta = itemStack.getItemMeta();
            // Material, durability and amount are always written. Display name and lore are
            // written only when the meta has them.
            section.set(MenuOpener.unscramble(""), itemStack.getType().name());
            section.set(MenuOpener.unscramble(""), itemStack.getDurability());
            section.set(MenuOpener.unscramble(""), itemStack.getAmount());

            if (meta != null) {
                if (meta.hasDisplayName()) {
                    section.set(MenuOpener.unscramble(""), meta.getDisplayName());
                }
                if (meta.hasLore()) {
                    section.set(MenuOpener.unscramble(""), meta.getLore());
                }
            }

            // NBT text is written only while Settings.nbtEnabled is set.
            if (Settings.nbtEnabled) {
                section.set(MenuOpener.unscramble(""), NbtItemUtils.getNbtText(itemStack));
            }
            // Slot and line are also stored inside the section, and loadInventory places the icon
            // from these values rather than from the key.
            section.set(MenuOpener.unscramble(""), slot);
            section.set(MenuOpener.unscramble(""), line);
            section.set(MenuOpener.unscramble(""), true);
        }
        saveConfig(config, file);
        return menuName;
    }

    /**
     * The holder keeps the name exactly as given, so a later save of a non-empty name normalizes
     * it to the same file again. A missing file yields an empty 54-slot menu.
     */
    public Inventory loadInventory(Player player, String menuName) {

        CommandMenuHolder holder = new CommandMenuHolder(menuName);
        Inventory inventory = createInventory(player, holder);

        menuName = normalizeFileName(menuName);

        File file = new File(menuFolder, menuName);
        if (!file.exists()) {
            return inventory;
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Skips the same key that saveInventory preserves. Every other top-level key is read as an
        // icon section.
        for (String key : config.getKeys(false)) {
            if (MenuOpener.unscramble("").equalsIgnoreCase(key)) {
                continue;
            }
            ConfigurationSection section = config.getConfigurationSection(key);
            // The icon is first parsed by IconSerializer, then wrapped and handed the section
            // again through load.
            ClickableIcon icon = new ClickableIcon(
                    (ExtendedIcon) IconSerializer.loadIconFromSection(section, null, null, null));
            icon.load(section);
            // The index is (first value - 1) * 9 + second value - 1, so 3 and 3 give 2 * 9 + 2 =
            // 20.
            inventory.setItem((section.getInt(MenuOpener.unscramble("")) - 1) * 9 + section.getInt(MenuOpener.unscramble("")) - 1, icon.createItemstack(player));
        }

        return inventory;
    }

    /**
     * Player.closeInventory fires InventoryCloseEvent, so an open CommandMenuHolder menu is saved
     * by the listener as it closes.
     */
    public void closeMenus() {
        for (Player player : ReflectionUtils.getOnlinePlayers()) {
            Inventory inventory = player.getOpenInventory().getTopInventory();
            if (inventory == null) {
                continue;
            }
            InventoryHolder holder = inventory.getHolder();
            if (holder == null) {
                continue;
            }
            if (holder instanceof MenuInventoryHolder || holder instanceof CommandMenuHolder) {
                player.closeInventory();
            }
        }
    }
}
