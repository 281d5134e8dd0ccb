// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit;

public enum ChatColor {
	DARK_PURPLE('5'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
