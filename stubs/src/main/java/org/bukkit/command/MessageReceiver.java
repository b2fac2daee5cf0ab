// Stand-in for the Bukkit server API.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.md_5.bungee.api.chat.BaseComponent;

public abstract class MessageReceiver implements CommandSender {
	private final List<String> messages = new CopyOnWriteArrayList<>();

	/**
	 * Messages are only stored here, not shown as in Bukkit.
	 */
	public void sendMessage(String message) { messages.add(message); }

	public void sendMessage(String[] messages) {
		for (String message : messages) sendMessage(message);
	}

	public void sendMessage(BaseComponent... components) { sendMessage(BaseComponent.toLegacyText(components)); }
	public List<String> getMessages() { return messages; }
}
