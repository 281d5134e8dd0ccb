package me.ZaldaVel.HealedPlayer.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plugin site's update API for the latest version of a resource. The address, up to the
 * resource id, comes from the system property healedplayer.update-url.
 */
public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/** Fetches off the server thread and hands the version to the consumer; a failure is only logged. */
	public void getLatestVersion(Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			String url = System.getProperty("healedplayer.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId;
			try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException exception) {
				this.plugin.getLogger().warning("Cannot look for updates: " + exception.getMessage());
			}
		});
	}
}
