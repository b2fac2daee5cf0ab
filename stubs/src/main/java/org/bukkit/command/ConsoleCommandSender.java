// Stand-in for the Bukkit server API.
package org.bukkit.command;

public class ConsoleCommandSender extends MessageReceiver {
	/**
	 * Kept in the message list as well as printed.
	 */
	@Override public void sendMessage(String message) {
		super.sendMessage(message);
		System.out.println(message);
	}

	public boolean hasPermission(String permission) { return true; }
	public String getName() { return "CONSOLE"; }
}
