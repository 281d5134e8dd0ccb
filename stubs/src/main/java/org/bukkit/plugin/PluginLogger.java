// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** A plug-in's logger: prints "[LEVEL] [plug-in name] message" and keeps each line. */
public class PluginLogger extends Logger {

	private final List<String> lines = new ArrayList<String>();

	public PluginLogger(String pluginName) {
		super(pluginName, null);
	}

	@Override
	public void log(LogRecord record) {
		String line = "[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage();
		lines.add(line);
		System.out.println(line);
	}

	public List<String> getLines() {
		return lines;
	}
}
