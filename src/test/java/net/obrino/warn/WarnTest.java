/*
 * Runs the Warn plug-in end to end. Each test starts a new Server on a per-test temporary folder,
 * sometimes seeded with a config.yml. It then types console lines through Server.run and checks
 * the printed text, the YAML files in the data folder and the plug-in's fields. start must come
 * first, because every other helper uses the server and plugin it creates. Player UUIDs are
 * compared through Server.uuid, which the server's profile lookup also uses, so offline and online
 * players resolve to the same id.
 */
package net.obrino.warn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in in the stand-in server, as its main does, and types console lines.
 */
public class WarnTest {

	/**
	 * JUnit gives each test a fresh empty folder. load puts the data folder under it by the
	 * plugin.yml name, so the tests' "Warn/..." paths assume that name is Warn.
	 */
	@TempDir
	Path dir;

	/**
	 * Replaced on every start. A test that starts twice gets a new server over the same folder, so
	 * files from the earlier start are still there.
	 */
	Server server;
	Warn plugin;

	/**
	 * Starts with the given config.yml in the data folder, or none when it is null.
	 */
	private String start(String config) throws Exception {
		// Created here only when a config is seeded; otherwise load creates it.
		File dataFolder = new File(dir.toFile(), "Warn");
		if (config != null) {
			dataFolder.mkdirs();
			// Written before load, because load already calls onEnable. writeString truncates, so
			// a second start replaces the earlier config.
			Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
		}
		server = new Server();
		plugin = (Warn) server.load(getClass().getClassLoader(), dir.toFile());
		// printed begins empty in each new Server, so this is exactly the enable output.
		return String.join("\n", server.printed);
	}

	private String settings(String lines) {
		// Every seeded config includes updatechecker because
		// configWithoutUpdatecheckerIsReplacedByDefaults shows that a config without it is thrown
		// away. Extra lines need four spaces of indent to sit under settings.
		return "Warn:\n  settings:\n    updatechecker: false\n" + lines;
	}

	/**
	 * Three different reasons let checkwarns show their order. Only the output of the third,
	 * banning warn is returned.
	 */
	private String warnThreeTimes(String name) {
		server.run("warn " + name + " spam");
		server.run("warn " + name + " spam again");
		return server.run("warn " + name + " grief");
	}

	@Test
	public void firstStartWritesFilesAndPrintsEnableLines() throws Exception {
		// No config, so the bundled defaults are written. The update line fails because
		// warn.updateurl is unset here.
		String out = start(null);
		for (String file : new String[] { "config.yml", "warns.yml", "bans.yml" }) {
			assertTrue(new File(dir.toFile(), "Warn/" + file).exists(), file);
		}
		assertTrue(out.contains("§7[§6Warn§7] §aSetting language to ENGLISH"), out);
		assertTrue(out.contains("§7[§6Warn§7] §aversion §61.0§a by §6[obrino] §aenabled!"), out);
		assertTrue(out.contains("§7[§6Warn§7] §4Could not check for updates!"), out);
	}

	@Test
	public void languageSetting() throws Exception {
		assertTrue(start(settings("    language: DE\n")).contains("GERMAN"));
		// Bob has no record yet, so the German text for a missing warn-config is expected.
		assertTrue(server.run("checkwarns Bob").contains("hat keine Warn-Config"));
		String out = start(settings("    language: FR\n"));
		assertTrue(out.contains("Language 'FR' is invalid!") && out.contains("Setting language to ENGLISH"), out);
	}

	@Test
	public void configWithoutUpdatecheckerIsReplacedByDefaults() throws Exception {
		// This config lacks updatechecker, so DE is dropped with it and the rewritten file carries
		// the defaults.
		String out = start("Warn:\n  settings:\n    language: DE\n");
		assertTrue(out.contains("Updated config.yml!") && out.contains("ENGLISH"), out);
		assertTrue(Files.readString(dir.resolve("Warn/config.yml")).contains("updatechecker: true"));
	}

	@Test
	public void bantimeIsParsedInMinutes() throws Exception {
		// 1d2h3m gives 1440 + 120 + 3 = 1563 minutes. Units out of day-hour-minute order, as in
		// 30m1d, are expected to give 0.
		String[][] cases = { { "1d2h3m", "1563" }, { "2h", "120" }, { "30m1d", "0" } };
		for (String[] c : cases) {
			start(settings("    bantime: " + c[0] + "\n"));
			assertEquals(Integer.parseInt(c[1]), plugin.bantime, c[0]);
		}
	}

	@Test
	public void warnOnlinePlayerBansAndKicksAtThirdWarn() throws Exception {
		start(null);
		server.run("join Bob");
		// Lower-case bob still reaches the online Bob because the player lookup ignores case.
		String out = server.run("warn bob spam");
		assertTrue(out.contains("Bob: §7[§4Warn§7] §7You have been warned! Reason: §cspam §7You have now §c1 §7warn(s)!"), out);
		assertTrue(out.contains("§7You have warned the player §cBob§7! §cBob §7has now §c1 §7warn(s)!"), out);
		assertTrue(server.run("warn Bob spam again").contains("has now §c2 §7warn(s)!"));
		out = server.run("warn Bob grief");
		// The third warn bans and kicks; with the default settings the ban length prints as one
		// day.
		assertTrue(out.contains("Bob: kicked: §4You have been banned!") && out.contains("§e1 day(s) 0 hour(s) 0 minute(s) 0 second(s)"), out);
		assertTrue(out.contains("has been banned because of §c3 §7warns!"), out);
		assertTrue(Files.readString(dir.resolve("Warn/bans.yml")).contains("release:"));
		// Once banned, a fourth warn is refused and the count stays at 3.
		assertTrue(server.run("warn Bob again").contains("has been banned 3 times! You can not warn him again!"));
		assertEquals(3, plugin.warns.getWarns(Server.uuid("Bob")));
	}

	@Test
	public void warnOfflinePlayerThroughLookup() throws Exception {
		start(null);
		// Alice is not online, so the plug-in goes through the offline lookup, which answers for
		// names of 3 to 16 word characters.
		String out = server.run("warn Alice spam");
		assertTrue(out.contains("Searching for Offline-Player-UUID") && out.contains("§cAlice §7has now §c1 §7warn(s)!"), out);
		server.run("warn Alice spam again");
		assertTrue(server.run("warn Alice grief").contains("has been banned because of §c3 §7warns!"));
		assertTrue(plugin.isBanned(Server.uuid("Alice")));
		assertTrue(server.run("warn Alice again").contains("You can not warn him again!"));
	}

	@Test
	public void checkwarnsShowsRecord() throws Exception {
		start(null);
		warnThreeTimes("Alice");
		String out = server.run("checkwarns Alice");
		assertTrue(out.contains("§6Warns: §73") && out.contains("§6Temporary banned: §7Yes"), out);
		// Each entry ends in a space before the newline; the exact string pins both order and
		// format.
		assertTrue(out.contains("§61. Warn: §7spam \n§62. Warn: §7spam again \n§63. Warn: §7grief "), out);
		server.run("warn Carol late");
		assertTrue(server.run("checkwarns Carol").contains("§6Temporary banned: §7No"));
		// Dave passes the lookup but has no record.
		assertTrue(server.run("checkwarns Dave").contains("The player 'Dave' has no warn-config."));
	}

	@Test
	public void delwarnsAndFixfileResetRecordAndLiftBan() throws Exception {
		start(null);
		// After the first command resets Alice, the second round warns her three times again from
		// zero.
		for (String command : new String[] { "delwarns", "fixfile" }) {
			warnThreeTimes("Alice");
			String out = server.run(command + " Alice");
			assertTrue(out.contains("'Alice'"), out);
			assertFalse(plugin.isBanned(Server.uuid("Alice")), command);
			assertEquals(0, plugin.warns.getWarns(Server.uuid("Alice")), command);
			assertTrue(server.run(command + " Dave").contains("There is no warn-config for player 'Dave'!"), command);
		}
	}

	@Test
	public void unbanLiftsBanAndResetsWarns() throws Exception {
		start(null);
		warnThreeTimes("Alice");
		assertTrue(server.run("unban Alice").contains("Unbanned 'Alice'!"));
		assertEquals(0, plugin.warns.getWarns(Server.uuid("Alice")));
		assertTrue(server.run("unban Alice").contains("This player is not banned!"));
	}

	@Test
	public void bannedPlayerIsTurnedAwayUntilBanHasPassed() throws Exception {
		start(null);
		server.run("join Bob");
		warnThreeTimes("Bob");
		String out = server.run("join Bob");
		// A ban checked moments after it starts has just under a day left, which prints as 0 days
		// 23 hours.
		assertTrue(out.contains("Bob may not join: §cYou have been banned!\nBantime: §e0 day(s) 23 hour(s)"), out);
		// Moves the release time into the past in the same configuration object the plug-in reads,
		// so the next join sees an expired ban.
		plugin.bans.getCfg().set("ban." + Server.uuid("Bob") + ".release", System.currentTimeMillis() - 1);
		assertTrue(server.run("join Bob").contains("Bob joined"));
		assertEquals(0, plugin.warns.getWarns(Server.uuid("Bob")));
		// get gives null only if the whole ban section was removed on that join.
		assertEquals(null, plugin.bans.getCfg().get("ban." + Server.uuid("Bob")));
	}

	@Test
	public void helpAndPermissions() throws Exception {
		start(null);
		assertTrue(server.run("warn").contains("§c/warn <player> <reason>\n§c/checkwarns <player>"));
		for (String command : new String[] { "checkwarns", "delwarns", "fixfile", "unban" }) {
			assertTrue(server.run(command + " Alice extra").contains("§c/warn <player> <reason>"), command);
		}
		server.run("join Bob");
		// Players hold no permissions in this server, so Bob is refused and Alice stays at 0
		// warns.
		assertTrue(server.run("as Bob warn Alice spam").contains("Bob: §7[§4Warn§7] §cYou do not have enough permission!"));
		assertEquals(0, plugin.warns.getWarns(Server.uuid("Alice")));
	}

	@Test
	public void unknownNameIsNotFound() throws Exception {
		start(null);
		// x! and ab fail the lookup's name check, which answers 204 with no body.
		assertTrue(server.run("warn x! spam").contains("§cCan not find this player!"));
		assertTrue(server.run("checkwarns ab").contains("§cCan not find this player!"));
	}

	@Test
	public void remainingTimeText() throws Exception {
		start(null);
		// 90061001 ms = 86400000 + 3600000 + 60000 + 1000 + 1, one of each unit; the leftover
		// millisecond is dropped.
		assertEquals("§e1 day(s) 1 hour(s) 1 minute(s) 1 second(s)", plugin.getRemainingTime(90061001));
	}

	@Test
	public void updateLine() throws Exception {
		start(null);
		Path newest = dir.resolve("newest.txt");
		// Points the checker at a local file. The finally block clears the property so other tests
		// still get the failure line.
		System.setProperty("warn.updateurl", newest.toUri().toString());
		try {
			// readLine and trim give 1.1, which differs from the 1.0 the enable line reports.
			Files.writeString(newest, "1.1\n");
			assertEquals("§7[§6Warn§7] §6Version §e1.1 §6is available!", UpdateChecker.version(plugin));
			Files.writeString(newest, "1.0\n");
			assertEquals("§7[§6Warn§7] §aYou are using the newest version!", UpdateChecker.version(plugin));
			// With the file gone openStream fails, which lands in the checker's catch.
			Files.delete(newest);
			assertEquals("§7[§6Warn§7] §4Could not check for updates!", UpdateChecker.version(plugin));
		} finally {
			System.clearProperty("warn.updateurl");
		}
	}
}
