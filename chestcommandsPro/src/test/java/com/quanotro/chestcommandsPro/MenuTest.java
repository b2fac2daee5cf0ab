/*
 * Exercises wrapped menus on a TestHost. The checks cover open and refresh events, click handling
 * on the next tick, the click delay and its reset on quit, and item triggers. Clicks are built as
 * Bukkit events and fired directly. The helpers then tick the server so that scheduled handlers
 * run before the assertions.
 */
package com.quanotro.chestcommandsPro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotro.chestcommandsPro.data.ClickableIcon;
import com.quanotro.chestcommandsPro.event.MenuOpenEvent;
import com.quanotro.chestcommandsPro.event.MenuRefreshEvent;
import com.quanotro.chestcommandsPro.icon.EventIconMenu;
import com.quanotro.chestcommandsPro.trigger.TriggerRegistry;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.api.ChestCommandsAPI;
import com.gmail.filoghost.chestcommands.api.IconMenu;
import com.gmail.filoghost.chestcommands.internal.MenuInventoryHolder;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

	private static IconMenu menu(String fileName) {
		return ChestCommands.getFileNameToMenuMap().get(fileName);
	}

	/**
	 * Gives the IconMenu behind the player's top inventory, or null when no ChestCommands menu is
	 * open.
	 */
	private static IconMenu openMenu(Player player) {
		Object holder = player.getOpenInventory().getTopInventory().getHolder();
		return holder instanceof MenuInventoryHolder ? ((MenuInventoryHolder) holder).getIconMenu() : null;
	}

	/**
	 * Ticks once after firing the event, because handlers run on the next tick; it returns whether
	 * the click was cancelled.
	 */
	private static boolean click(TestHost host, Player player, int rawSlot, ClickType type) {
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot, type);
		event.callEvent();
		host.server.tick();
		return event.isCancelled();
	}

	/**
	 * Only for cancellable events, since the cast would fail otherwise.
	 */
	private static boolean cancelled(Event event) {
		event.callEvent();
		return ((Cancellable) event).isCancelled();
	}

	@Test
	void wrappedMenusFireOpenAndRefreshEventsWhileTheSwitchIsOn(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			IconMenu main = menu("main.yml");
			assertInstanceOf(ClickableIcon.class, main.getIcon(2, 2));
			assertFalse(main.getIcon(5, 1) instanceof ClickableIcon);
			// Only the shop icon of main.yml is wrapped; the plain icon and far.yml's icon stay
			// plain ExtendedIcons.
			assertFalse(menu("far.yml").getIcon(1, 1) instanceof ClickableIcon);
			Player player = host.player(true);
			assertTrue(ChestCommandsAPI.openPluginMenu(player, "main.yml"));
			// Twenty ticks give the refresh time to fire, so events 0 and 1 are the open event and
			// the refresh event.
			host.ticks(20);
			MenuOpenEvent open = (MenuOpenEvent) host.events.get(0);
			MenuRefreshEvent refresh = (MenuRefreshEvent) host.events.get(1);
			assertEquals(List.of(player, main, player, main), List.of(open.getPlayer(), open.getMenu(), refresh.getPlayer(), refresh.getMenu()));
			assertSame(player.getOpenInventory().getTopInventory(), refresh.getInventory());
			Settings.menuEventsEnabled = false;
			main.open(player);
			host.ticks(20);
			// With menu events switched off, reopening and ticking add nothing to the two recorded
			// events.
			assertEquals(2, host.events.size());
		}
	}

	@Test
	void clickRunsTheClickTypeHandlerAndTheIconHandlerOnTheNextTick(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			// A delay of 0 lets every click in this test count.
			Settings.delay = 0;
			Player player = host.player(true);
			menu("main.yml").open(player);
			// POSITION-X 2 and POSITION-Y 2 give slot (2-1)+(2-1)*9 = 10; plain's 5 and 1 give
			// slot 4.
			InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), 10, ClickType.LEFT);
			event.callEvent();
			assertTrue(event.isCancelled());
			assertTrue(player.getMessages().isEmpty());
			host.server.tick();
			// The LEFT handler's message comes before the icon command's message. The menu then
			// closes, because shop does not keep it open.
			assertEquals(List.of("left", "main"), player.getMessages());
			assertNull(openMenu(player));
			menu("main.yml").open(player);
			player.getOpenInventory().getTopInventory().setItem(1, new ItemStack(Material.STONE));
			assertTrue(click(host, player, 0, ClickType.LEFT));
			assertTrue(click(host, player, 1, ClickType.LEFT));
			assertTrue(click(host, player, 27 + 4, ClickType.LEFT));
			// An empty slot, a slot holding a foreign item, and raw slot 31 (past the 27 menu
			// slots, so in the player's inventory) are all cancelled and run nothing.
			assertEquals(2, player.getMessages().size());
			click(host, player, 4, ClickType.LEFT);
			assertEquals("plain", player.getMessages().get(2));
			assertSame(menu("main.yml"), openMenu(player));
			click(host, player, 10, ClickType.RIGHT);
			// A right click on shop has no RIGHT handler, so only the icon command runs.
			assertEquals(List.of("left", "main", "plain", "main"), player.getMessages());
			Player other = host.player(true);
			// A second player right-clicking with a CLOCK, main.yml's open-with-item, gets the
			// menu and fires an open event for that player.
			assertTrue(cancelled(new PlayerInteractEvent(other, Action.RIGHT_CLICK_AIR, new ItemStack(Material.CLOCK))));
			assertSame(menu("main.yml"), openMenu(other));
			assertSame(other, ((MenuOpenEvent) host.events.get(host.events.size() - 1)).getPlayer());
		}
	}

	@Test
	void clicksCloserThanTheDelayRunNothingUntilTheDelayOrAQuit(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			// Clicks less than 300 ms apart are ignored after the first one.
			Settings.delay = 300;
			Player player = host.player(true);
			menu("main.yml").open(player);
			click(host, player, 4, ClickType.LEFT);
			click(host, player, 4, ClickType.LEFT);
			assertEquals(1, player.getMessages().size());
			Thread.sleep(Settings.delay);
			click(host, player, 4, ClickType.LEFT);
			assertEquals(2, player.getMessages().size());
			// Quitting clears the player's last click, so the immediate next click runs.
			new PlayerQuitEvent(player, "").callEvent();
			click(host, player, 4, ClickType.LEFT);
			assertEquals(3, player.getMessages().size());
		}
	}

	@Test
	void triggerItemsOpenTheirMenuOrTellItIsMissing(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			Player player = host.player(true);
			ItemStack compass = new ItemStack(Material.COMPASS);
			// Before any triggers are loaded, a compass interaction is left alone.
			assertFalse(cancelled(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, compass)));
			YamlConfiguration triggers = new YamlConfiguration();
			triggers.loadFromString("COMPASS:\n  RIGHT: main.yml\n  LEFT: gone.yml\n  DROP: main.yml\n");
			TriggerRegistry.load(triggers);
			assertTrue(cancelled(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, compass)));
			assertInstanceOf(EventIconMenu.class, openMenu(player));
			assertInstanceOf(MenuOpenEvent.class, host.events.get(0));
			player.closeInventory();
			assertTrue(cancelled(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, compass)));
			// A trigger naming a menu that does not exist is cancelled and sends the prefix plus
			// the file name.
			assertEquals(List.of(Settings.prefix + "gone.yml"), player.getMessages());
			assertTrue(cancelled(new PlayerDropItemEvent(player, new Item(compass))));
			assertSame(menu("main.yml"), openMenu(player));
			// A PHYSICAL action, or dropping an item with no trigger, is not cancelled.
			assertFalse(cancelled(new PlayerInteractEvent(player, Action.PHYSICAL, compass)));
			assertFalse(cancelled(new PlayerDropItemEvent(player, new Item(new ItemStack(Material.STONE)))));
		}
	}
}
