// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.internal;

import com.gmail.filoghost.chestcommands.api.ClickHandler;
import com.gmail.filoghost.chestcommands.internal.command.Command;
import java.util.List;
import org.bukkit.entity.Player;

public class CommandsClickHandler implements ClickHandler {
	private final List<Command> commands;
	private final boolean closeOnClick;

	public CommandsClickHandler(List<Command> commands, boolean closeOnClick) {
		this.commands = commands;
		this.closeOnClick = closeOnClick;
	}

	@Override
	public boolean onClick(Player player) {
		for (Command command : commands) command.execute(player);
		return closeOnClick;
	}
}
