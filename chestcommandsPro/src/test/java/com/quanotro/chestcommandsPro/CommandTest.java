/*
 * Drives the plugin's command handling, reload, menu editor, item-info formatter, NBT text and
 * config first start, each through a fresh TestHost in a temporary folder. The tests check the
 * chat lines that senders collect and the files and menus left behind. Settings fields are static,
 * so a test that flips a switch relies on the next TestHost turning it back on.
 */
package com.quanotro.chestcommandsPro;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotro.chestcommandsPro.command.ItemInfoFormatter;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.quanotro.chestcommandsPro.event.ConfigReloadEvent;
import com.quanotro.chestcommandsPro.inventory.MenuHolder;
import com.quanotro.chestcommandsPro.trigger.TriggerRegistry;
import com.quanotro.chestcommandsPro.util.ItemNbtUtil;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;
import com.gmail.filoghost.chestcommands.serializer.IconSerializer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

	/**
	 * Three diamonds with durability 2, display name §aGem and the given lore (null for none);
	 * later assertions read these back as DIAMOND, 2 and 3.
	 */
	private static ItemStack gem(List<String> lore) {
		ItemStack item = new ItemStack(Material.DIAMOND, 3, (short) 2);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aGem");
		meta.setLore(lore);
		return item;
	}

	@Test
	void helpNeedsThePermissionAndTheConsoleGetsHelpForAllButReload(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			ConsoleCommandSender console = host.server.getConsoleSender();
			host.server.dispatchCommand(console, "");
			host.server.dispatchCommand(console, " x");
			// The two console requests give ten lines, five each, the same count an op gets later;
			// here every line compares equal to Settings.prefix.
			assertEquals(Collections.nCopies(10, Settings.prefix), console.getMessages());
			Player denied = host.player(false);
			denied.performCommand(" ");
			// A sender without permission gets one line, and no plugin event is fired.
			assertEquals(List.of(Settings.prefix), denied.getMessages());
			assertTrue(host.events.isEmpty());
			Player op = host.player(true);
			op.performCommand(" x");
			assertEquals(5, op.getMessages().size());
		}
	}

	@Test
	void reloadRunsChestCommandsReloadThenReadsAndWrapsAgain(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			Object before = ChestCommands.getFileNameToMenuMap().get("main.yml");
			YamlConfiguration triggers = new YamlConfiguration();
			// A COMPASS trigger is registered so the test can see reload clear it.
			triggers.loadFromString("COMPASS:\n  RIGHT: main.yml\n");
			TriggerRegistry.load(triggers);
			ConsoleCommandSender console = host.server.getConsoleSender();
			host.server.dispatchCommand(console, " ");
			// The count 2 matches main.yml and far.yml, the two menu files TestHost writes.
			assertEquals(List.of("Menus reloaded: 2.", Settings.prefix, Settings.prefix), console.getMessages());
			assertNull(TriggerRegistry.getEntries(Material.COMPASS));
			// Reload reads the saved config again, where NBT is off, even though TestHost switched
			// it on.
			assertFalse(Settings.nbtEnabled);
			Object after = ChestCommands.getFileNameToMenuMap().get("main.yml");
			// Reload builds a new menu object, which is then wrapped again, so its shop icon is
			// again a ClickableIcon.
			assertNotSame(before, after);
			assertInstanceOf(ClickableIcon.class, ChestCommands.getFileNameToMenuMap().get("main.yml").getIcon(2, 2));
			assertInstanceOf(ConfigReloadEvent.class, host.events.get(0));
			// With both switches off, an op's reload gives only two prefix lines and fires no
			// second ConfigReloadEvent.
			Settings.reloadEventEnabled = Settings.reloadChestCommands = false;
			Player op = host.player(true);
			op.performCommand(" ");
			assertEquals(List.of(Settings.prefix, Settings.prefix), op.getMessages());
			assertEquals(1, host.events.size());
		}
	}

	@Test
	void editorOpensNewOrSavedMenus(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			MenuOpener opener = host.plugin.getCommandHandler().getMenuOpener();
			Player player = host.player(true);
			// With no file name, the editor opens as 54 empty slots whose holder has a null menu
			// name.
			opener.open(player);
			Inventory editor = player.getOpenInventory().getTopInventory();
			assertEquals(54, editor.getSize());
			assertNull(((MenuHolder) editor.getHolder()).getMenuName());
			Files.writeString(new File(host.plugin.getDataFolder(), "shop.yml").toPath(), "'': skipped\nicon:\n  ID: DIAMOND\n  NAME: Gem\n  '': 2\n");
			opener.openMenu(player, "shop.yml");
			Inventory shop = player.getOpenInventory().getTopInventory();
			assertEquals("shop.yml", ((MenuHolder) shop.getHolder()).getMenuName());
			// The single icon in shop.yml shows up in slot 10 with its configured name.
			assertEquals("Gem", shop.getItem(10).getItemMeta().getDisplayName());
			opener.openMenu(player, "none.yml");
			Inventory none = player.getOpenInventory().getTopInventory();
			assertEquals("none.yml", ((MenuHolder) none.getHolder()).getMenuName());
			// An unknown file still opens an editor named after it, with all 54 slots empty.
			assertEquals(Collections.nCopies(54, null), Arrays.asList(none.getContents()));
		}
	}

	@Test
	void closingTheEditorSavesOneSectionPerFilledSlotAndReportsFailures(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			MenuOpener opener = host.plugin.getCommandHandler().getMenuOpener();
			Player player = host.player(true);
			opener.open(player);
			player.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.STONE));
			player.getOpenInventory().getTopInventory().setItem(13, gem(null));
			player.closeInventory();
			// The first message is the prefix followed by the saved file's name, and an empty line
			// follows it.
			String saved = player.getMessages().get(0).substring(Settings.prefix.length());
			assertEquals(List.of(Settings.prefix + saved, ""), player.getMessages());
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(host.plugin.getDataFolder(), saved));
			// The two filled slots, 0 and 13, are saved as sections 11 and 52, in that order.
			assertEquals(List.of("11", "52"), List.copyOf(config.getKeys(false)));
			ConfigurationSection section = config.getConfigurationSection("52");
			assertEquals(List.of(""), List.copyOf(section.getKeys(false)));
			assertEquals(true, section.get(""));
			assertThrows(ArrayIndexOutOfBoundsException.class, () -> opener.openMenu(player, saved));
			new File(host.plugin.getDataFolder(), "blocked").mkdir();
			// A folder with the menu's name makes the save fail, and the failure is sent as the
			// prefix plus the exception text.
			opener.openMenu(player, "blocked");
			player.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.STONE));
			player.getMessages().clear();
			player.closeInventory();
			assertTrue(player.getMessages().get(0).startsWith(Settings.prefix + "java.nio.file.FileSystemException"));
			File kept = new File(host.plugin.getDataFolder(), "kept.yml");
			Files.writeString(kept.toPath(), "'': kept\nicon:\n  ID: DIAMOND\n  '': 2\n");
			opener.openMenu(player, "kept.yml");
			player.getOpenInventory().getTopInventory().setItem(10, null);
			player.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.STONE));
			player.closeInventory();
			YamlConfiguration keptConfig = YamlConfiguration.loadConfiguration(kept);
			// Emptying slot 10 drops the old icon section, and the stone in slot 0 adds section
			// 11. The top-level non-section value is kept and stays first.
			assertEquals(List.of("", "11"), List.copyOf(keptConfig.getKeys(false)));
			assertEquals("kept", keptConfig.get(""));
		}
	}

	@Test
	void itemInfoDescribesNameLoreMaterialDurabilityAmountAndNbt(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			ItemInfoFormatter info = host.plugin.getCommandHandler().getInfoFormatter();
			Player player = host.player(true);
			player.getInventory().setItemInHand(gem(null));
			info.sendItemInfo(player);
			List<String> none = List.of(ChatColor.RED.toString());
			// Here the item in hand gives the same single red line to the player and the console
			// as describing AIR does.
			assertEquals(none, player.getMessages());
			assertEquals(none, host.server.getConsoleSender().getMessages());
			assertEquals(none, List.of(info.describeItem(new ItemStack(Material.AIR))));
			String aqua = ChatColor.AQUA.toString();
			String[] lines = info.describeItem(gem(List.of("§cRare")));
			// The name has § turned into & and is coloured aqua. An aqua blank line comes next,
			// then each lore line, translated but without aqua, then material, durability and
			// amount, and finally the NBT text at index 6.
			assertEquals(List.of(aqua + "&aGem", aqua, "&cRare", aqua + "DIAMOND", aqua + "2", aqua + "3"), List.of(lines).subList(0, 6));
			assertEquals(aqua + ItemNbtUtil.toNbtText(gem(List.of("§cRare"))), lines[6]);
			// Without lore, the material moves up to index 2.
			assertEquals(aqua + "DIAMOND", info.describeItem(gem(null))[2]);
		}
	}

	@Test
	void nbtTextMovesBetweenItemsAndBackOntoSavedIconsOnlyWhileEnabled(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			Settings.nbtEnabled = true;
			String text = ItemNbtUtil.toNbtText(gem(List.of("Rare")));
			ItemStack copy = ItemNbtUtil.applyNbtText(new ItemStack(Material.STONE), text);
			// Applying the text copies the name and lore onto an item of another material.
			assertEquals(List.of("§aGem", List.of("Rare")), List.of(copy.getItemMeta().getDisplayName(), copy.getItemMeta().getLore()));
			assertNull(ItemNbtUtil.applyNbtText(new ItemStack(Material.STONE), "true").getItemMeta().getDisplayName());
			YamlConfiguration saved = new YamlConfiguration();
			saved.set("ID", "STONE");
			saved.set("", text);
			// The icon is loaded from a section holding the NBT text, and load must run before
			// createItemstack can apply it.
			ClickableIcon icon = new ClickableIcon((ExtendedIcon) IconSerializer.loadIconFromSection(saved, null, null, null));
			icon.load(saved);
			assertEquals("§aGem", icon.createItemstack(host.player(true)).getItemMeta().getDisplayName());
			Settings.nbtEnabled = false;
			// Once NBT is switched off, toNbtText gives an empty string, isSet rejects old text,
			// and the icon builds its item without a name.
			assertEquals("", ItemNbtUtil.toNbtText(gem(null)));
			assertFalse(ItemNbtUtil.isSet(text));
			assertNull(icon.createItemstack(host.player(true)).getItemMeta().getDisplayName());
		}
	}

	@Test
	void firstStartSavesTheConfigTheSecondFindsItAndMigrationLeavesItAlone(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			assertTrue(new File(host.plugin.getDataFolder(), "config.yml").exists());
			// Enabling reads the new config.yml, so nbtEnabled ends up false even though TestHost
			// set it to true.
			assertFalse(Settings.nbtEnabled);
		}
		try (TestHost host = new TestHost(dir)) {
			assertFalse(Settings.nbtEnabled);
			// The second start finds the existing file; migration then throws nothing and writes
			// nothing to the console.
			assertDoesNotThrow(host.plugin::migrateConfig);
			assertTrue(host.server.getConsoleSender().getMessages().isEmpty());
		}
	}
}
