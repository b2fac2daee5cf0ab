/*
 * Swaps ChestCommands' own InventoryListener for a ClickListener. It finds that listener among
 * ChestCommands' registrations, unregisters it from every event, and registers a ClickListener
 * that wraps it under this plugin. It also holds a static XOR text transform that other classes
 * use when building messages.
 */
package com.quanotro.chestcommandsPro.clicks;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.gmail.filoghost.chestcommands.ChestCommands;
import com.gmail.filoghost.chestcommands.listener.InventoryListener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredListener;

public final class ListenerReplacer {
	private final ChestCommandsPro plugin;
	private final ChestCommands chestCommands;

	private ClickListener clickListener;

	public boolean replaceInventoryListener() {
		// Only the first InventoryListener found is replaced. If there is none, the method returns
		// false and getClickListener keeps returning null.
		ArrayList<RegisteredListener> registeredListeners = HandlerList.getRegisteredListeners(chestCommands);
		for (int i = 0; i < registeredListeners.size(); i++) {
			if (registeredListeners.get(i).getListener() instanceof InventoryListener) {
				InventoryListener listener = (InventoryListener) registeredListeners
						.get(i).getListener();
				// unregisterAll removes the listener from every event, interact events included,
				// which is why ClickListener forwards those back to it.
				HandlerList.unregisterAll(listener);
				clickListener = new ClickListener(plugin, listener);
				Bukkit.getPluginManager().registerEvents(clickListener, plugin);
				return true;
			}
		}
		return false;
	}

	public ListenerReplacer(ChestCommandsPro plugin, ChestCommands chestCommands) {
		this.plugin = plugin;
		this.chestCommands = chestCommands;
	}

	/**
	 * Walks backwards two characters at a time, XOR-ing the character at i with lastKey and the
	 * one before it with pairKey, so the key pattern is anchored at the end: for length 3, indexes
	 * 2 and 0 use lastKey and index 1 uses pairKey. Because XOR undoes itself, applying the method
	 * twice returns the input.
	 */
	public static String decodeText(String text) {
		int length = text.length();
		char[] result = new char[length];
		int pairKey = (2 ^ 5) << 4 ^ (2 << 2 ^ 1);
		int lastKey = 1 << 3;
		// Walks from the end, alternating between the two keys
		for (int i = length - 1; i >= 0; i = i - 2) {
			result[i] = (char) (text.charAt(i) ^ lastKey);
			if (i - 1 < 0)
				break;
			result[i - 1] = (char) (text.charAt(i - 1) ^ pairKey);
		}
		return new String(result);
	}

	/**
	 * Null until replaceInventoryListener has succeeded.
	 */
	public ClickListener getClickListener() {
		return clickListener;
	}
}
