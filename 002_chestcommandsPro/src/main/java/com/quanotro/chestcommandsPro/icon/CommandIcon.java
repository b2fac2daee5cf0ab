package com.quanotro.chestcommandsPro.icon;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.util.ConfigKeys;
import com.quanotro.chestcommandsPro.command.ConfigPaths;
import com.quanotro.chestcommandsPro.event.ClickHandlerProvider;
import com.gmail.filoghost.chestcommands.api.ClickHandler;
import com.gmail.filoghost.chestcommands.bridge.EconomyBridge;
import com.gmail.filoghost.chestcommands.bridge.PlayerPointsBridge;
import com.gmail.filoghost.chestcommands.config.AsciiPlaceholders;
import com.gmail.filoghost.chestcommands.exception.FormatException;
import com.gmail.filoghost.chestcommands.internal.CommandsClickHandler;
import com.gmail.filoghost.chestcommands.internal.command.Command;
import com.gmail.filoghost.chestcommands.internal.icon.ExtendedIcon;
import com.gmail.filoghost.chestcommands.serializer.CommandSerializer;
import com.gmail.filoghost.chestcommands.util.ItemStackReader;
import com.gmail.filoghost.chestcommands.util.Utils;
import com.gmail.filoghost.chestcommands.util.Validate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;
import lombok.ToString;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public final class CommandIcon extends ExtendedIcon implements Comparable<CommandIcon>, ClickHandlerProvider {

	private final EnumMap<ClickType, CommandsClickHandler> clickHandlers;
	private final IconConfigurator menu;
	private final int slot;
	private int moneyCost;
	private int pointsCost;
	private String permissionNode;
	private String alternateName;

	public CommandIcon(final IconConfigurator menu, final int slot, final ConfigurationSection config) {
		super();
		this.menu = menu;
		clickHandlers = new EnumMap<ClickType, CommandsClickHandler>(ClickType.class);
		this.slot = slot;
		loadConfig(config);
	}

	@Override
	public ClickHandler getClickHandler(ClickType clickType) {
		return clickHandlers.get(clickType);
	}

	@Override
	public int compareTo(CommandIcon other) {
		return Integer.compare(this.slot, other.slot);
	}

	private void loadConfig(ConfigurationSection config) {
		Validate.notNull(config, ConfigKeys.decode(""));
		if (config.isSet(ConfigPaths.decode(""))) {
			parseBasicSettings(config);
			loadClickHandlers(config);
		}
	}

	private void parseBasicSettings(ConfigurationSection config) {
		String itemData = config.getString(ConfigKeys.decode(""));
		try {
			ItemStackReader itemReader = new ItemStackReader(itemData, true);
			setMaterial(itemReader.getMaterial());
			setDataValue(itemReader.getDataValue());
			setAmount(itemReader.getAmount());
		} catch (FormatException e) {
			ChestCommandsPro.getPlugin().getLogger().warning(ConfigPaths.decode("") + itemData);
		}
		if (config.isSet(ConfigKeys.decode(""))) {
			setDataValue((short) config.getInt(ConfigPaths.decode("")));
		}
		if (config.isSet(ConfigKeys.decode(""))) {
			setAmount(config.getInt(ConfigPaths.decode("")));
		} else {
			setAmount(1);
		}
		if (config.isSet(ConfigKeys.decode(""))) {
			alternateName = config.getString(ConfigPaths.decode(""));
		}
		boolean closeOnClick;
		if (config.isSet(ConfigKeys.decode(""))) {
			// The configured flag is stored inverted
			closeOnClick = !config.getBoolean(ConfigPaths.decode(""));
		} else {
			closeOnClick = menu.isCloseOnClickDefault();
		}
		setCloseOnClick(closeOnClick);
		setName(config.isSet(ConfigKeys.decode("")) ? AsciiPlaceholders.placeholdersToSymbols(Utils.colorizeName(config.getString(ConfigPaths.decode("")))) : readDefaultName());
		setLore(config.isSet(ConfigKeys.decode("")) ? AsciiPlaceholders.placeholdersToSymbols(Utils.colorizeLore(config.getStringList(ConfigPaths.decode("")))) : getLore());
		moneyCost = config.getInt(ConfigKeys.decode(""));
		pointsCost = config.getInt(ConfigPaths.decode(""));
		permissionNode = config.getString(ConfigKeys.decode(""));
		setMoneyPrice(config.getInt(ConfigPaths.decode("")));
		setPlayerPointsPrice(config.getInt(ConfigKeys.decode("")));
		setPermission(config.getString(ConfigPaths.decode("")));
		setPermissionMessage(config.getString(ConfigKeys.decode("")));
	}

	// Reads the default name from a field of the menu via reflection
	@SneakyThrows
	private String readDefaultName() {
		Class<?> defaultItem = Class.forName(ConfigPaths.decode(""));
		Field nameField = defaultItem.getDeclaredField(ConfigKeys.decode(""));
		nameField.setAccessible(true);
		return (String) nameField.get(menu);
	}

	private void loadClickHandlers(ConfigurationSection config) {
		for (ClickType clickType : ClickType.values()) {
			String path = clickType.name(); // Uppercase
			List<Command> commands = new ArrayList<Command>();
			if (config.contains(path)) {
				if (config.isList(path)) {
					for (String cmd : config.getStringList(path)) {
						if (!cmd.isEmpty()) {
							commands.add(CommandSerializer.matchCommand(cmd));
						}
					}
				} else {
					commands.addAll(CommandSerializer.readCommands(config.getString(path)));
				}
				clickHandlers.put(clickType, new CommandsClickHandler(commands, closeOnClick));
			}
		}

		String path = ConfigPaths.decode("");
		List<Command> commands = new ArrayList<Command>();
		if (config.contains(path)) {
			if (config.isList(path)) {
				for (String cmd : config.getStringList(path)) {
					if (!cmd.isEmpty()) {
						commands.add(CommandSerializer.matchCommand(cmd));
					}
				}
			} else {
				commands.addAll(CommandSerializer.readCommands(config.getString(path)));
			}
			setClickHandler(new CommandsClickHandler(commands, closeOnClick));
		}
	}

	public boolean isAvailableFor(Player player) {
		if (canViewIcon(player)) {
			if (moneyCost > 0) {
				if (!EconomyBridge.hasMoney(player, moneyCost)) {
					return false;
				}
			}
			if (pointsCost > 0) {
				if (!PlayerPointsBridge.hasPoints(player, pointsCost)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

}
