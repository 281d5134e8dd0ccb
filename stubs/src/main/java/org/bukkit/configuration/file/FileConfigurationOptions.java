// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
