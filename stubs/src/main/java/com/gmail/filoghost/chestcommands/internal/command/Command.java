// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.internal.command;

import org.bukkit.entity.Player;

public abstract class Command {
	protected final String text;

	public Command(String text) { this.text = text; }

	public abstract void execute(Player player);
}
