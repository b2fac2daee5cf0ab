// Stand-in for the Bukkit server API.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Bukkit's version also extends Permissible and has getServer.
 */
public interface CommandSender {
	void sendMessage(String message);
	void sendMessage(String[] messages);
	void sendMessage(BaseComponent... components);
	boolean hasPermission(String permission);
	String getName();
}
