/*
 * Drives the plug-in end to end through the console host. Each test may write a config.yml, then
 * loads the plug-in from its classes folder. It joins players and dispatches command lines, then
 * asserts on health and food, on the messages each sender keeps and on the lines the plug-in's
 * logger keeps. One HTTP server serves every update check of the run, and the version it reports
 * comes from the shared versions map, which start resets for each test. The host waits for
 * asynchronous tasks after loading, joining and each dispatch, so update results are already
 * logged or sent when an assertion reads them.
 */
package me.ZaldaVel.HealedPlayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginLogger;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.sun.net.httpserver.HttpServer;

import stubs.ConsoleHost;
import stubs.UpdateApi;

/** Part 001 as the console host runs it, with the update API stand-in on a free loopback port. */
class MainTest {

	/**
	 * Every player-facing message of this plug-in starts with this prefix, and the assertions
	 * compare whole messages, so any change here breaks most of them.
	 */
	static final String PREFIX = "§8[§5Healed§dPlayer§8] ";
	/**
	 * The exact warning logged when a command's module switch in config.yml is off;
	 * disabledModulesChangeNobody expects it three times.
	 */
	static final String DISABLED = "[WARNING] [HealedPlayer] This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section";
	/**
	 * The version the update server reports, under the key 12345 that start uses; it is a
	 * concurrent map because the server reads it on its own threads while tests write it, as
	 * versionAndReload does mid-test.
	 */
	static final Map<String, String> versions = new ConcurrentHashMap<String, String>();
	/**
	 * Started once for the whole class, so the port is known before any plug-in reads the
	 * update-url property.
	 */
	static HttpServer updateApi;

	/**
	 * JUnit gives each test a fresh folder, so a config.yml written by one test never reaches
	 * another.
	 */
	@TempDir
	File plugins;
	ConsoleHost host;
	List<String> log;

	@BeforeAll
	static void startUpdateApi() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		updateApi = UpdateApi.start(0, versions);
		// UpdateChecker reads this property and appends the resource id on every check, so setting
		// it once sends all checks of all tests to the local server.
		System.setProperty("healedplayer.update-url", "http://127.0.0.1:" + updateApi.getAddress().getPort() + "/legacy/update.php?resource=");
	}

	@AfterAll
	static void stopUpdateApi() {
		updateApi.stop(0);
	}

	/** Loads the plug-in with the update API reporting that version (none for null), over a config.yml holding these lines, if any. */
	void start(String latest, String... config) throws Exception {
		// Clearing first means start(null) reports no version at all, rather than the previous
		// test's.
		versions.clear();
		if (latest != null) {
			versions.put("12345", latest);
		}
		// The file is written before loading, and a default config is copied only when none
		// exists, so these lines stay as given; enableLogsNewVersionAndOutdatedConfig checks that.
		if (config.length > 0) {
			new File(plugins, "HealedPlayer").mkdirs();
			Files.write(new File(plugins, "HealedPlayer/config.yml").toPath(), Arrays.asList(config), StandardCharsets.UTF_8);
		}
		host = new ConsoleHost(plugins);
		// Resolving "." against plugin.yml's URL yields the classes folder that holds it; load
		// returns only after onEnable and the tasks it started have finished.
		JavaPlugin plugin = host.load(new URL(getClass().getResource("/plugin.yml"), "."));
		// The cast holds because the JavaPlugin constructor always builds a PluginLogger; its kept
		// lines are what the log assertions read.
		log = ((PluginLogger) plugin.getLogger()).getLines();
	}

	@Test
	void enableWritesConfigAndLogsLatestVersionThenDisables() throws Exception {
		start("2.9");
		assertTrue(new File(plugins, "HealedPlayer/config.yml").isFile());
		assertTrue(log.contains("[INFO] [HealedPlayer] You have the latest plugin version"));
		// With no config.yml written, the copy saved from the jar must not be reported as out of
		// date.
		assertFalse(log.stream().anyMatch(line -> line.contains("out of date")));
		// Disabling happens only through stop, which also shuts the scheduler down.
		host.stop();
		assertTrue(log.contains("[INFO] [HealedPlayer] The plugin has been Disabled"));
	}

	@Test
	void enableLogsNewVersionAndOutdatedConfig() throws Exception {
		// Reporting 3.0 makes the plug-in announce a newer version, and a config.yml holding only
		// an unrelated key is reported out of date but left untouched.
		start("3.0", "key: old");
		assertTrue(log.containsAll(Arrays.asList("[INFO] [HealedPlayer] A new version is available:", "[INFO] [HealedPlayer] 3.0",
				"[WARNING] [HealedPlayer] §4Your file 'config.yml' is out of date, please set it again")));
		assertEquals(Arrays.asList("key: old"), Files.readAllLines(new File(plugins, "HealedPlayer/config.yml").toPath()));
	}

	@Test
	void failedUpdateCheckLogsOneLine() throws Exception {
		// With no entry the check ends in UpdateChecker's catch, which logs one warning and never
		// calls the consumer, so no version message follows.
		start(null);
		assertEquals(1, log.stream().filter(line -> line.contains("Cannot look for updates")).count());
		assertFalse(log.stream().anyMatch(line -> line.contains("version")));
	}

	/**
	 * Columns are the command, the verb in the "them all" log line, the verb in player messages,
	 * then the expected health and food. Players join at 10 and 10, so the feed row expects health
	 * still 10 and food raised to 20.
	 */
	@ParameterizedTest
	@CsvSource({ "heal, healed, healed, 20, 20", "feed, feeded, fed, 10, 20", "cure, cured, cured, 20, 10" })
	void playerCommandOnSelfNameAllUnknownAndTwoArguments(String command, String key, String done, int health, int food) throws Exception {
		start("2.9");
		// Steve holds only the self node and Alex only the other and all nodes, so each call below
		// needs the node its sender holds.
		Player steve = host.join("Steve", "healedplayer." + command);
		Player alex = host.join("Alex", "healedplayer." + command + ".other", "healedplayer." + command + ".all");
		host.dispatch(steve, command);
		assertEquals(Arrays.asList(PREFIX + "§7You have been " + done), steve.getMessages());
		assertState(health, food, steve);

		// The lower-case name still finds Steve because Bukkit.getPlayer ignores case, and the
		// messages use the stored name.
		assertTrue(host.dispatch(alex, command + " steve"));
		assertEquals(PREFIX + "§7You have " + done + " §5Steve §aONLINE", alex.getMessages().get(0));
		assertEquals(PREFIX + "§7You have been " + done + " by §5Alex", steve.getMessages().get(1));

		// all reaches both online players, so Alex, the sender, is changed too; he gets the "been
		// ... by" message before the count of 2.
		host.dispatch(alex, command + " all");
		assertState(health, food, alex);
		assertEquals(Arrays.asList(PREFIX + "§7You have been " + done + " by §5Alex", PREFIX + "§7You have " + done + " §52 §7players"),
				alex.getMessages().subList(1, 3));
		assertEquals(1, log.stream().filter(("[INFO] [HealedPlayer] Alex " + key + " them all")::equals).count());

		// An unknown name and a second argument are the two error paths, and only the last two
		// messages are compared.
		host.dispatch(alex, command + " Nobody");
		host.dispatch(alex, command + " Nobody else");
		List<String> last = alex.getMessages().subList(alex.getMessages().size() - 2, alex.getMessages().size());
		assertEquals(Arrays.asList(PREFIX + "§7The player §5Nobody §7is §cOFFLINE",
				PREFIX + "§7Use §d/" + command + "§7, §d/" + command + " <player> §7or §d/" + command + " all"), last);
	}

	@ParameterizedTest
	@CsvSource({ "heal", "feed", "cure" })
	void refusedWithoutNode(String command) throws Exception {
		start("2.9");
		Player steve = host.join("Steve");
		host.join("Alex");
		// Each line needs a different node (none, .other, .all) and Steve holds none of them.
		for (String line : Arrays.asList(command, command + " Alex", command + " all")) {
			host.dispatch(steve, line);
		}
		for (String node : Arrays.asList("", ".other", ".all")) {
			String perm = "healedplayer." + command + node;
			assertTrue(steve.getMessages().contains(PREFIX + "§cYou don't have the permission §4" + perm));
			assertTrue(log.contains("[INFO] [HealedPlayer] Steve doesn't have the permission " + perm));
		}
		// Refused commands leave the join values of 10 and 10.
		assertState(10, 10, steve);
	}

	@Test
	void disabledModulesChangeNobody() throws Exception {
		// Steve holds every node the three commands below need, so only the switched-off modules
		// can stop them.
		start("2.9", "modul-heal: false", "modul-feed-other: false", "modul-cure-all: false");
		Player steve = host.join("Steve", "healedplayer.heal", "healedplayer.feed.other", "healedplayer.cure.all");
		host.dispatch(steve, "heal");
		host.dispatch(steve, "feed Steve");
		host.dispatch(host.getConsole(), "cure all");
		assertEquals(3, log.stream().filter(DISABLED::equals).count());
		assertState(10, 10, steve);
		// The disabled notice goes only to the log, never to the player.
		assertTrue(steve.getMessages().isEmpty());
	}

	@Test
	void quotedTrueKeepsModuleOn() throws Exception {
		// The quoted value is a YAML string rather than a boolean, and getString returns "true"
		// for both, so the module stays on.
		start("2.9", "modul-heal: \"true\"");
		Player steve = host.join("Steve", "healedplayer.heal");
		host.dispatch(steve, "heal");
		assertState(20, 20, steve);
	}

	@ParameterizedTest
	@CsvSource({ "heal, healed, 20, 20", "feed, fed, 10, 20", "cure, cured, 20, 10" })
	void consoleWithNameAllAndNoArgument(String command, String done, int health, int food) throws Exception {
		// The console holds no permission nodes but may still target a name or all; with no
		// argument it gets usage lines instead.
		start("2.9");
		Player steve = host.join("Steve");
		host.join("Alex");
		host.dispatch(host.getConsole(), command + " Steve");
		assertState(health, food, steve);
		host.dispatch(host.getConsole(), command + " all");
		host.dispatch(host.getConsole(), command);
		// Steve is reached twice, once by name and once by all, and the bare command changes
		// nobody.
		assertEquals(Arrays.asList(PREFIX + "§7You have been " + done + " by §5CONSOLE", PREFIX + "§7You have been " + done + " by §5CONSOLE"), steve.getMessages());
		assertEquals(Arrays.asList(PREFIX + "§7You have " + done + " §5Steve §aONLINE", PREFIX + "§7You have " + done + " §52 §7players",
				PREFIX + "§7You can use only:", "§5/" + command + " (player)", "§5/" + command + " all"), host.getConsole().getMessages());
	}

	@Test
	void versionAndReload() throws Exception {
		start("2.9");
		Player steve = host.join("Steve", "healedplayer.version", "healedplayer.reload");
		host.dispatch(steve, "healedplayer version");
		assertTrue(steve.getMessages().contains("§d| §7Availible version: §d2.9"));
		assertTrue(steve.getMessages().contains("§d| §5https://www.spigotmc.org/resources/healedplayer-1-8-x-1-16-x.80465/"));
		// Replacing the entry between two dispatches shows that the version command checks again
		// each time instead of reusing the version found at enable; dispatch waits for that
		// asynchronous check before it returns.
		versions.put("12345", "3.0");
		host.dispatch(steve, "healedplayer version");
		assertTrue(steve.getMessages().contains("§d| §7Availible version: §d3.0"));
		assertTrue(steve.getMessages().contains("§d| §5!§7A new version is available§5!"));
		host.dispatch(steve, "healedplayer reload");
		// Reload only answers with a notice, checked as the last message received.
		assertEquals(PREFIX + "§7This option will be added in future versions", steve.getMessages().get(steve.getMessages().size() - 1));
	}

	@Test
	void joinNotifiesOnlyWithNode() throws Exception {
		// Join fires the join event and waits for any task it starts, so Steve's notices are
		// complete once join returns; Alex lacks the notify node and receives nothing.
		start("3.0", "key: old");
		Player steve = host.join("Steve", "healedplayer.version.notify");
		Player alex = host.join("Alex");
		assertTrue(steve.getMessages().contains("§d| §7Availible version: §d3.0"));
		assertTrue(steve.getMessages().contains(PREFIX + "§7Your file 'config.yml' is out of date, please set it again"));
		assertTrue(alex.getMessages().isEmpty());
	}

	/**
	 * Players join at health 10 and food 10, so an expected 10 means the command left that value
	 * untouched.
	 */
	static void assertState(int health, int food, Player player) {
		assertEquals(health, player.getHealth());
		assertEquals(food, player.getFoodLevel());
	}
}
