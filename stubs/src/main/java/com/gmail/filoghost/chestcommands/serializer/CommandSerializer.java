// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.serializer;

import com.gmail.filoghost.chestcommands.internal.command.Command;
import com.gmail.filoghost.chestcommands.util.Utils;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandSerializer {
	public static List<Command> readCommands(String input) {
		List<Command> commands = new ArrayList<>();
		for (String part : input.split(";")) {
			if (!part.isBlank()) commands.add(matchCommand(part.trim()));
		}
		return commands;
	}

	public static Command matchCommand(String input) {
		// Only tell: and console: are recognised; ChestCommands prefixes such as op: or open: fall
		// through to player commands here.
		for (String kind : new String[] {"tell:", "console:"}) {
			if (input.startsWith(kind)) return new Simple(kind, input.substring(kind.length()).trim());
		}
		return new Simple("", input.startsWith("/") ? input.substring(1) : input);
	}

	private static class Simple extends Command {
		private final String kind;

		Simple(String kind, String text) {
			super(text);
			this.kind = kind;
		}

		@Override
		public void execute(Player player) {
			if (kind.equals("tell:")) player.sendMessage(Utils.colorize(text));
			else if (kind.equals("console:")) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), text);
			else player.performCommand(text);
		}
	}
}
