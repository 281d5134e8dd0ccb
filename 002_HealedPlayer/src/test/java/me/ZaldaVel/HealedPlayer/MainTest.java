/*
 * Runs the plug-in through the console host with no config.yml and no update server, and checks
 * only the heal command. Before each test it loads the plug-in afresh from its classes folder.
 * Each test joins players with chosen permission nodes, dispatches command lines as those players
 * or as the console, and asserts on health, food, the messages each sender keeps and the lines the
 * plug-in's logger keeps.
 */
package me.ZaldaVel.HealedPlayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginLogger;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ConsoleHost;

/** Part 002 as the console host runs it: the plug-in loaded from this module's plugin.yml. */
class MainTest {

	/**
	 * Every message this plug-in sends starts with this prefix; whole messages are compared, so it
	 * must match exactly.
	 */
	static final String TAG = "§8[§5Healed§dPlayer§8] ";

	@TempDir
	File plugins;
	ConsoleHost host;
	List<String> log;

	/**
	 * Runs before every test, so each test gets a new host, new players and a new log; the host
	 * also replaces the server that Bukkit returns.
	 */
	@BeforeEach
	void start() throws Exception {
		host = new ConsoleHost(plugins);
		JavaPlugin plugin = host.load(new URL(getClass().getResource("/plugin.yml"), "."));
		log = ((PluginLogger) plugin.getLogger()).getLines();
	}

	@Test
	void enablesAndDisables() throws Exception {
		assertTrue(log.contains("[INFO] [HealedPlayer] The plugin has been Enabled"));
		host.stop();
		assertTrue(log.contains("[INFO] [HealedPlayer] The plugin has been Disabled"));
	}

	@Test
	void healsSelfNameAndAll() throws Exception {
		Player steve = host.join("Steve", "healedplayer.heal");
		Player alex = host.join("Alex", "healedplayer.heal.other", "healedplayer.heal.all");
		assertTrue(host.dispatch(steve, "heal"));
		assertFull(steve);
		assertEquals(Arrays.asList(TAG + "§7You have been healed"), steve.getMessages());

		// Steve is already full after the self heal, so lowering his health makes the next heal
		// observable.
		steve.setHealth(5);
		host.dispatch(alex, "heal steve");
		assertFull(steve);
		assertEquals(TAG + "§7You have healed §5Steve§a ONLINE", alex.getMessages().get(0));
		assertEquals(TAG + "§7You have been healed by §5Alex", steve.getMessages().get(1));

		// heal all reports each healed player in a message of its own, Alex included, rather than
		// sending a count.
		assertTrue(host.dispatch(alex, "heal all"));
		assertFull(alex);
		assertTrue(alex.getMessages().contains("§5Alex§a ONLINE"));
		assertTrue(alex.getMessages().contains("§5Steve§a ONLINE"));
		assertEquals(1, log.stream().filter("[INFO] [HealedPlayer] Alex healed them all"::equals).count());
	}

	@Test
	void refusesWithoutNode() throws Exception {
		Player steve = host.join("Steve");
		// Alex holds .other but not .all, so his heal all is refused as well and nobody is healed.
		Player alex = host.join("Alex", "healedplayer.heal.other");
		host.dispatch(steve, "heal");
		host.dispatch(steve, "heal Alex");
		host.dispatch(alex, "heal all");
		assertEquals(10, steve.getHealth());
		assertEquals(10, alex.getHealth());
		assertEquals(TAG + "§cYou don't have permissions", steve.getMessages().get(0));
		assertEquals(TAG + "§cYou don't have permissions", alex.getMessages().get(0));
		assertTrue(log.containsAll(Arrays.asList("[INFO] [HealedPlayer] Steve don't have permission 'healedplayer.heal'",
				"[INFO] [HealedPlayer] Steve don't have permission 'healedplayer.heal.other'",
				"[INFO] [HealedPlayer] Alex don't have permission 'healedplayer.heal.all'")));
	}

	@Test
	void answersUnknownNameAndTwoArguments() throws Exception {
		Player alex = host.join("Alex", "healedplayer.heal.other");
		host.dispatch(alex, "heal Nobody");
		host.dispatch(alex, "heal Nobody else");
		// An unknown name and an extra argument each get one reply.
		assertEquals(Arrays.asList(TAG + "§7The player is §coffline", TAG + "§7Use §d/heal nick"), alex.getMessages());
	}

	@Test
	void consoleIsRefusedWithOrWithoutArgument() throws Exception {
		host.join("Steve");
		host.dispatch(host.getConsole(), "heal");
		host.dispatch(host.getConsole(), "heal Steve");
		// The console is refused both with and without a player name.
		assertEquals(Arrays.asList(TAG + "§7This command can use only players", TAG + "§7This command can use only players"), host.getConsole().getMessages());
	}

	/**
	 * Heal raises both health and food to 20 from the join values of 10.
	 */
	static void assertFull(Player player) {
		assertEquals(20, player.getHealth());
		assertEquals(20, player.getFoodLevel());
	}
}
