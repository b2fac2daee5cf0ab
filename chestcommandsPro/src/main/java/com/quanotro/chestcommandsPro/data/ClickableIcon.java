/*
 * Wraps a ChestCommands ExtendedIcon so clicks can go to a handler chosen by Bukkit click type,
 * and so the built item can carry NBT text. The constructor copies the original icon's state by
 * reflection. load(section) then creates the CommandIcon provider and reads the NBT text.
 * getHandler depends on load having run, because the provider is null until then.
 */
package com.quanotro.chestcommandsPro.data;

import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.event.ClickHandlerProvider;
import com.quanotro.chestcommandsPro.icon.CommandIcon;
import com.quanotro.chestcommandsPro.util.ItemNbtUtil;
import com.gmail.filoghost.chestcommands.api.ClickHandler;
import com.gmail.filoghost.chestcommands.api.Icon;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;

import java.lang.reflect.Field;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class ClickableIcon extends ExtendedIcon {

	private ClickHandlerProvider handlerProvider;
	private String nbtText;

	public ClickableIcon(ExtendedIcon original) {
		super();
		// With a null original, the icon keeps the defaults from super().
		if (original != null) {
			try {
				copyFieldsFrom(original);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies every field declared on Icon, then every field declared on ExtendedIcon, private ones
	 * included; this class's own two fields are not copied.
	 */
	private void copyFieldsFrom(ExtendedIcon icon) throws Exception {
		for (Field field : Icon.class.getDeclaredFields()) {
			field.setAccessible(true);
			field.set(this, field.get(icon));
		}
		for (Field field : ExtendedIcon.class.getDeclaredFields()) {
			field.setAccessible(true);
			field.set(this, field.get(icon));
		}
	}

	public void load(ConfigurationSection section) {
		handlerProvider = new CommandIcon(this, 0, section);
		// Null when the section lacks that key.
		nbtText = section.getString(MenuOpener.unscramble(""));
	}

	public ClickHandler getHandler(ClickType clickType) {
		return handlerProvider.getClickHandler(clickType);
	}

	/**
	 * Exposes the closeOnClick value inherited from the copied icon.
	 */
	public boolean isCloseOnClickDefault() {
		return closeOnClick;
	}

	@Override
	public ItemStack createItemstack(Player player) {
		ItemStack item = super.createItemstack(player);
		// The tests show isSet is false while Settings.nbtEnabled is off, so the item is then
		// returned without NBT.
		if (ItemNbtUtil.isSet(nbtText)) {
			return ItemNbtUtil.applyNbtText(item, nbtText);
		}
		return item;
	}
}
