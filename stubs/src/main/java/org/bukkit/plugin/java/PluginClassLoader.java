// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads one plug-in, a jar or a classes folder, that holds a plugin.yml. Its own classes come first,
 * the server's from the parent; JavaPlugin's constructor takes its description and data folder from here.
 */
public class PluginClassLoader extends URLClassLoader {

	private final PluginDescriptionFile description;
	private final File dataFolder;

	public PluginClassLoader(URL url, File pluginsFolder) throws IOException {
		super(new URL[] { url }, PluginClassLoader.class.getClassLoader());
		try (InputStream stream = findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		dataFolder = new File(pluginsFolder, description.getName());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try {
				return findClass(name);
			} catch (ClassNotFoundException notOwn) {
				return super.loadClass(name, resolve);
			}
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
