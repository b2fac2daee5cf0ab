/*
 * Wraps an existing ExtendedIconMenu in a subclass that behaves the same but also fires plugin
 * events. The constructor builds the menu from the original's title, rows and file name, then
 * copies, by reflection, the fields declared in IconMenu and ExtendedIconMenu so the copy takes on
 * the original's state. open and refresh run the parent behaviour first and, when
 * Settings.menuEventsEnabled is set, then fire a MenuOpenEvent or MenuRefreshEvent through the
 * Bukkit plugin manager.
 */
package com.quanotro.chestcommandsPro.icon;

import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;
import com.quanotro.chestcommandsPro.event.MenuOpenEvent;
import com.quanotro.chestcommandsPro.event.MenuRefreshEvent;
import com.gmail.filoghost.chestcommands.api.IconMenu;
import com.gmail.filoghost.chestcommands.internal.ExtendedIconMenu;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * 事件菜单
 */
public final class EventIconMenu extends ExtendedIconMenu {

	@Override
	public void open(Player player) {
		super.open(player);

		if (Settings.menuEventsEnabled) {
			// Fire the event.
			MenuOpenEvent event = new MenuOpenEvent(player, this);
			// The event comes after super.open, so listeners see a menu that is already shown to
			// the player.
			Bukkit.getPluginManager().callEvent(event);
		}
	}

	public EventIconMenu(ExtendedIconMenu original) {
		super(original.getTitle(), original.getRows(), original.getFileName());
		try {
			copyFieldsFrom(original);
		} catch (Exception e) {
			// A failure is printed and swallowed, so the menu may hold only some of the original's
			// fields.
			e.printStackTrace();
		}
	}

	private void copyFieldsFrom(ExtendedIconMenu menu) throws Exception {

		// Copy the fields declared in IconMenu.
		for (Field field : IconMenu.class.getDeclaredFields()) {
			field.setAccessible(true);
			// Only references are copied, so collections and icons stay shared with the original
			// menu.
			field.set(this, field.get(menu));
		}

		// Copy the fields from the ExtendedIconMenu.
		for (Field field : ExtendedIconMenu.class.getDeclaredFields()) {
			field.setAccessible(true);
			field.set(this, field.get(menu));
		}

	}

	@Override
	public void refresh(Player player, Inventory inventory) {
		super.refresh(player, inventory);

		if (Settings.menuEventsEnabled) {
			// Fire the event.
			MenuRefreshEvent event = new MenuRefreshEvent(player, this, inventory);
			Bukkit.getPluginManager().callEvent(event);
		}
	}

	@Override
	public String toString() {
		return ListenerReplacer.decodeText("");
	}
}
