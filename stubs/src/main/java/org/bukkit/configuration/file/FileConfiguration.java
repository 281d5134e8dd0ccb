// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The top-level values of a YAML file, with another configuration's values behind them as defaults. */
public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private FileConfiguration defaults;

	public void load(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		if (map != null) {
			values.putAll(map);
		}
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The value's own toString(), else the default's, else null. */
	public String getString(String path) {
		Object value = values.get(path);
		if (value != null) {
			return value.toString();
		}
		return defaults == null ? null : defaults.getString(path);
	}

	public FileConfigurationOptions options() {
		return options;
	}
}
