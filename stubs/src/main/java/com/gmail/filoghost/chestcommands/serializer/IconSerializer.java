// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.serializer;

import com.gmail.filoghost.chestcommands.api.Icon;
import com.gmail.filoghost.chestcommands.exception.FormatException;
import com.gmail.filoghost.chestcommands.internal.CommandsClickHandler;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;
import com.gmail.filoghost.chestcommands.util.*;
import java.util.logging.Logger;
import org.bukkit.configuration.ConfigurationSection;

public class IconSerializer {
	public static Icon loadIconFromSection(ConfigurationSection section, String iconName, String menuFileName, Logger errorLogger) {
		// Only ID, NAME, LORE, PERMISSION, KEEP-OPEN and COMMAND are read; keys ChestCommands also
		// reads, such as PRICE or ENCHANTMENT, are ignored here.
		ExtendedIcon icon = new ExtendedIcon();
		try {
			ItemStackReader reader = new ItemStackReader(section.getString("ID"), true);
			icon.setMaterial(reader.getMaterial());
			icon.setDataValue(reader.getDataValue());
			icon.setAmount(reader.getAmount());
		} catch (FormatException e) {
			if (errorLogger != null) errorLogger.warning(menuFileName + ", icon " + iconName + ": " + e.getMessage());
		}
		icon.setName(Utils.colorizeName(section.getString("NAME")));
		if (section.isList("LORE")) icon.setLore(Utils.colorizeLore(section.getStringList("LORE")));
		icon.setPermission(section.getString("PERMISSION"));
		icon.setCloseOnClick(!section.getBoolean("KEEP-OPEN"));
		String command = section.getString("COMMAND");
		if (command != null) icon.setClickHandler(new CommandsClickHandler(CommandSerializer.readCommands(command), icon.isCloseOnClick()));
		return icon;
	}
}
