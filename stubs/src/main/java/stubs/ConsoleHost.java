// Stands in for a Bukkit server's console, which no registry here serves: it loads plug-in jars as a
// server does and reads console lines, player joins and player commands from standard input.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class ConsoleHost {

	private final File pluginsFolder;
	private final Server server = new Server();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public ConsoleHost(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(server);
	}

	/** Loads the plug-in in a jar or classes folder through a class loader of its own, then enables it. */
	public JavaPlugin load(URL url) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(url, pluginsFolder);
		JavaPlugin plugin = (JavaPlugin) Class.forName(loader.getDescription().getMain(), true, loader).newInstance();
		plugins.add(plugin);
		plugin.onEnable();
		server.getScheduler().finishTasks();
		return plugin;
	}

	/** A player joins with health 10, food level 10 and these permission nodes. */
	public Player join(String name, String... permissions) throws Exception {
		Player player = new Player(name, permissions);
		server.getOnlinePlayers().add(player);
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		server.getScheduler().finishTasks();
		return player;
	}

	/** Runs a command line such as "heal all" as the sender; false when it is unknown or onCommand says false. */
	public boolean dispatch(CommandSender sender, String commandLine) throws Exception {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				boolean done = command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				server.getScheduler().finishTasks();
				return done;
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	/** One console line; false for "stop". */
	public boolean line(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return true;
		}
		if (words[0].equals("stop")) {
			return false;
		}
		if (words[0].equals("join")) {
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("list")) {
			for (Player player : server.getOnlinePlayers()) {
				System.out.println(player.getName() + " health " + player.getHealth() + " food " + player.getFoodLevel());
			}
		} else if (words[0].endsWith(":")) {
			Player player = Bukkit.getPlayer(words[0].substring(0, words[0].length() - 1));
			if (player == null) {
				System.out.println("No player " + words[0] + " online");
			} else {
				dispatch(player, line.substring(line.indexOf(':') + 1).trim().replaceFirst("^/", ""));
			}
		} else {
			dispatch(console, line);
		}
		return true;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		server.getScheduler().shutdown();
	}

	public CommandSender getConsole() {
		return console;
	}

	/** java -jar stubs.jar PLUGIN.jar...: the plugins folder is ./plugins. */
	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File("plugins"));
		for (String jar : args) {
			host.load(new File(jar).toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && host.line(line)) {
		}
		host.stop();
	}
}
