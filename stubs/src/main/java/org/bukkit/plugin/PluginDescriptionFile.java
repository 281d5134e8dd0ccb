// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** The name, version, main class and commands of a plugin.yml. */
public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Set<String> commands;

	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		name = map.get("name").toString();
		version = map.get("version").toString();
		main = map.get("main").toString();
		@SuppressWarnings("unchecked")
		Map<String, Object> declared = (Map<String, Object>) map.get("commands");
		commands = declared == null ? Collections.<String>emptySet() : declared.keySet();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
