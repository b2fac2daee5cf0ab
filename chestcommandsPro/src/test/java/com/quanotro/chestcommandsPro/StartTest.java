/*
 * Checks that enabling the plugin registers its three listeners, binds its command executor, and
 * registers that command in the command map. It also checks that ChestCommands' own
 * InventoryListener is taken out, and that every loaded menu has been replaced by an
 * EventIconMenu.
 */
package com.quanotro.chestcommandsPro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotro.chestcommandsPro.icon.EventIconMenu;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.listener.InventoryListener;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void startRegistersListenersBindsCommandReplacesInventoryListenerAndWrapsMenus(@TempDir Path dir) throws Exception {
		try (TestHost host = new TestHost(dir)) {
			ChestCommandsPro plugin = host.plugin;
			List<Listener> listeners = HandlerList.getRegisteredListeners(plugin).stream().map(RegisteredListener::getListener).toList();
			assertTrue(listeners.containsAll(List.of(plugin.getTriggerListener(), plugin.getCloseListener(), plugin.getClickListener())));
			assertSame(plugin.getCommandHandler(), plugin.getCommand("").getExecutor());
			assertSame(plugin.getCommand(""), host.server.getCommandMap().get(""));
			// ChestCommands' InventoryListener must be gone, so that clicks are handled only by
			// the plugin's own listener.
			assertTrue(HandlerList.getRegisteredListeners(plugin.getChestCommands()).stream()
					.noneMatch(listener -> listener.getListener() instanceof InventoryListener));
			assertFalse(ChestCommands.getFileNameToMenuMap().isEmpty());
			// Every menu that ChestCommands loaded is wrapped, not only those with special icons.
			assertTrue(ChestCommands.getFileNameToMenuMap().values().stream().allMatch(menu -> menu instanceof EventIconMenu));
		}
	}
}
