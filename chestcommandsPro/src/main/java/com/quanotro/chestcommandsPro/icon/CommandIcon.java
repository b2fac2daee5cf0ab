/*
 * Builds one menu icon from a configuration section. The constructor stores the clickable icon and
 * the slot, then loadConfig reads item data, name, lore, costs and permissions into the inherited
 * icon state. It also builds a command handler for each click type named in the section, plus one
 * general handler. Beyond the null check, nothing is read unless a gating key is set. Icons sort
 * by slot, per-click handlers are fetched through getClickHandler, and isAvailableFor checks view
 * rights and then the money and points balances.
 */
package com.quanotro.chestcommandsPro.icon;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.data.ClickableIcon;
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

/**
 * Lombok generates getters, setters and toString here, and equals/hashCode over this class's own
 * fields only, ignoring superclass state.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public final class CommandIcon extends ExtendedIcon implements Comparable<CommandIcon>, ClickHandlerProvider {

	/**
	 * Holds entries only for click types whose enum name appears as a key in the section, so
	 * getClickHandler returns null for every other type.
	 */
	private final EnumMap<ClickType, CommandsClickHandler> clickHandlers;
	private final ClickableIcon clickableIcon;
	private final int slot;
	private int moneyCost;
	private int pointsCost;
	private String permissionNode;
	private String alternateName;

	public CommandIcon(final ClickableIcon clickableIcon, final int slot, final ConfigurationSection config) {
		super();
		this.clickableIcon = clickableIcon;
		// Must exist before loadConfig runs, because loadClickHandlers fills it.
		clickHandlers = new EnumMap<ClickType, CommandsClickHandler>(ClickType.class);
		this.slot = slot;
		// Runs last so clickableIcon is already set when parsing falls back to its defaults.
		loadConfig(config);
	}

	@Override
	public ClickHandler getClickHandler(ClickType clickType) {
		return clickHandlers.get(clickType);
	}

	@Override
	public int compareTo(CommandIcon other) {
		// Ascending slot order: slot 3 against slot 7 gives a negative result, so 3 sorts first.
		return Integer.compare(this.slot, other.slot);
	}

	private void loadConfig(ConfigurationSection config) {
		// A null section fails here, before any key is read.
		Validate.notNull(config, ReloadSubcommand.unscramble(""));
		// Without this key the icon keeps the superclass defaults and gets no handlers.
		if (config.isSet(MenuOpener.unscramble(""))) {
			parseBasicSettings(config);
			loadClickHandlers(config);
		}
	}

	private void parseBasicSettings(ConfigurationSection config) {
		String itemData = config.getString(ReloadSubcommand.unscramble(""));
		try {
			ItemStackReader itemReader = new ItemStackReader(itemData, true);
			setMaterial(itemReader.getMaterial());
			setDataValue(itemReader.getDataValue());
			setAmount(itemReader.getAmount());
		} catch (FormatException e) {
			ChestCommandsPro.getInstance().getLogger().warning(MenuOpener.unscramble("") + itemData);
		}
		// These checks run after the item string, so explicit data value and amount keys override
		// what it produced.
		if (config.isSet(ReloadSubcommand.unscramble(""))) {
			setDataValue((short) config.getInt(MenuOpener.unscramble("")));
		}
		if (config.isSet(ReloadSubcommand.unscramble(""))) {
			setAmount(config.getInt(MenuOpener.unscramble("")));
		}
		if (config.isSet(ReloadSubcommand.unscramble(""))) {
			alternateName = config.getString(MenuOpener.unscramble(""));
		}
		boolean closeOnClick;
		if (config.isSet(ReloadSubcommand.unscramble(""))) {
			// The configured flag is stored inverted
			closeOnClick = !config.getBoolean(MenuOpener.unscramble(""));
		} else {
			closeOnClick = clickableIcon.isCloseOnClickDefault();
		}
		setCloseOnClick(closeOnClick);
		// A missing name key falls back to the reflective default. A missing lore key keeps the
		// current lore unchanged.
		setName(config.isSet(ReloadSubcommand.unscramble("")) ? AsciiPlaceholders.placeholdersToSymbols(Utils.colorizeName(config.getString(MenuOpener.unscramble("")))) : readDefaultName());
		setLore(config.isSet(ReloadSubcommand.unscramble("")) ? AsciiPlaceholders.placeholdersToSymbols(Utils.colorizeLore(config.getStringList(MenuOpener.unscramble("")))) : getLore());
		// getInt gives 0 for absent keys, which turns off the matching balance check in
		// isAvailableFor.
		moneyCost = config.getInt(ReloadSubcommand.unscramble(""));
		pointsCost = config.getInt(MenuOpener.unscramble(""));
		permissionNode = config.getString(ReloadSubcommand.unscramble(""));
		setMoneyPrice(config.getInt(MenuOpener.unscramble("")));
		setPlayerPointsPrice(config.getInt(ReloadSubcommand.unscramble("")));
		setPermission(config.getString(MenuOpener.unscramble("")));
		setPermissionMessage(config.getString(ReloadSubcommand.unscramble("")));
	}

	// Reads the default name from a field of the clickable icon via reflection
	@SneakyThrows
	private String readDefaultName() {
		// With SneakyThrows, a missing class or field escapes unchecked and aborts construction of
		// the icon.
		Class<?> defaultItem = Class.forName(MenuOpener.unscramble(""));
		Field nameField = defaultItem.getDeclaredField(ReloadSubcommand.unscramble(""));
		nameField.setAccessible(true);
		return (String) nameField.get(clickableIcon);
	}

	private void loadClickHandlers(ConfigurationSection config) {
		for (ClickType clickType : ClickType.values()) {
			String path = clickType.name(); // Uppercase
			List<Command> commands = new ArrayList<Command>();
			if (config.contains(path)) {
				// A list yields one command per non-empty entry, while a single string is split by
				// readCommands.
				if (config.isList(path)) {
					for (String cmd : config.getStringList(path)) {
						if (!cmd.isEmpty()) {
							commands.add(CommandSerializer.matchCommand(cmd));
						}
					}
				} else {
					commands.addAll(CommandSerializer.readCommands(config.getString(path)));
				}
				// A handler is stored even when no commands were parsed, so an empty list gives a
				// handler that runs nothing.
				clickHandlers.put(clickType, new CommandsClickHandler(commands, closeOnClick));
			}
		}

		// The same parsing runs for one more key, whose commands become the inherited general
		// handler through setClickHandler.
		String path = MenuOpener.unscramble("");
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
			// A cost of 0 or less skips its check. Otherwise the player is rejected when the
			// bridge reports too little balance.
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
		// Players failing canViewIcon are rejected before any cost is checked.
		return false;
	}

}
