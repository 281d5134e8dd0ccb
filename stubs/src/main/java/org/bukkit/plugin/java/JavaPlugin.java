// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private final PluginClassLoader loader;
	private final Logger logger;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;

	/** As on a server, the plug-in knows its plugin.yml and data folder while it is being constructed. */
	public JavaPlugin() {
		loader = (PluginClassLoader) getClass().getClassLoader();
		logger = new PluginLogger(getDescription().getName());
		for (String name : getDescription().getCommands()) {
			commands.put(name, new PluginCommand(name, this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** plugins/NAME/config.yml, loaded once, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			URL bundled = loader.findResource("config.yml");
			try {
				if (bundled != null) {
					FileConfiguration defaults = new FileConfiguration();
					try (InputStream stream = bundled.openStream()) {
						defaults.load(stream);
					}
					config.setDefaults(defaults);
				}
				File file = new File(getDataFolder(), "config.yml");
				if (file.exists()) {
					try (InputStream stream = new FileInputStream(file)) {
						config.load(stream);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Writes the jar's config.yml to the data folder, only when none is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			getDataFolder().mkdirs();
			try (InputStream stream = loader.findResource("config.yml").openStream()) {
				Files.copy(stream, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public PluginDescriptionFile getDescription() {
		return loader.getDescription();
	}

	public File getDataFolder() {
		return loader.getDataFolder();
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/** The command of that name that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
