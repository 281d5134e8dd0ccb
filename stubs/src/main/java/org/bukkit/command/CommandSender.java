// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The console when used as it is; prints each message it receives and keeps it. */
public class CommandSender {

	private final String name;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(tag() + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	protected String tag() {
		return "";
	}
}
