/*
 * Runs the plug-in end to end through the example server, on a JUnit temporary plugins folder. A
 * test may first write a config.yml with config and then calls run with console lines. Each call
 * builds a fresh server, which enables the plug-in, handles the lines and disables it before
 * returning. Records logged to the "Minecraft" logger collect in log, and what senders were told
 * comes back as printed lines tagged with the recipient's name.
 */
package me.ZenteMex.BasicInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import server.ExampleServer;

/** Drives the plug-in through the example server, on a temporary plugins folder. */
class BasicInfoTest {
	@TempDir
	Path plugins;
	/**
	 * JUnit makes a new instance for each test, so this starts empty every time.
	 */
	final List<String> log = new ArrayList<>();

	/** Runs the example server on these console lines and returns the messages it printed. */
	List<String> run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// setFilter replaces the previous test's filter on this shared logger, and since add
		// returns true, every record still reaches the usual handlers.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		new ExampleServer(plugins.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/**
	 * Written before run, so the plug-in finds it when it first reads its config; the server names
	 * the data folder after plugin.yml's name, which the log shows as BasicInfo.
	 */
	Path config(String yaml) throws Exception {
		Files.createDirectories(plugins.resolve("BasicInfo"));
		return Files.writeString(plugins.resolve("BasicInfo/config.yml"), yaml);
	}

	@Test
	void enableLogsAndWritesConfigWithHeaderAndDefaults() throws Exception {
		run();
		// Only the first three entries are compared, since the disable message follows once the
		// empty input ends.
		assertEquals(List.of("[BasicInfo v1.0] Loading plugin..", "[BasicInfo v1.0] Plugin enabled..",
				"[BasicInfo v1.0] Thanks for using BasicInfo!"), log.subList(0, 3));
		String config = Files.readString(plugins.resolve("BasicInfo/config.yml"));
		assertTrue(config.startsWith("# Please visit BukkitDev plugin profile to learn how to configure!\n"));
		for (String line : List.of("showWelcomeMessage: true", "enableName: true", "enableAdress: true",
				"enableWebsite: true", "enableLocation: true", "enableOwner: true", "enableAdmins: true",
				"- '&eHelp command: &6/info'", "name: Awesome gameserver", "adress: join.minecraftserver.com",
				"website: minecraftserver.com", "serverLocation: New York, United States", "owner: Notch", "- Herobrine")) {
			// Each entry sits two spaces in, one level under its options or values section, in the
			// block style that save writes.
			assertTrue(config.contains("\n  " + line + "\n"), line);
		}
	}

	@Test
	void editedConfigWinsAfterRestart() throws Exception {
		Path config = config("values:\n  owner: Steve\n");
		// bob is made op first so the permission check passes, and the file's Steve wins over the
		// default Notch.
		assertEquals(List.of("[bob] §eServer owners' name is §6Steve"), run("op bob", "bob /owner"));
		String saved = Files.readString(config);
		// Saving copies the missing defaults in beside the edited value, so enableOwner appears
		// too.
		assertTrue(saved.contains("owner: Steve\n"));
		assertTrue(saved.contains("enableOwner: true\n"));
	}

	@Test
	void joinSendsWelcomeWithPlaceholdersAndColours() throws Exception {
		assertEquals(List.of(
				"[bob] §eWelcome to §6Awesome gameserver§e, §6bob§e! You're connected to §6join.minecraftserver.com§e.",
				"[bob] §eThis server is located in §6New York, United States§e.",
				"[bob] §ePlease visit §6minecraftserver.com§e or ask the owner §6Notch§e for more information.",
				"[bob] §eHelp command: §6/info"), run("join bob"));
	}

	/**
	 * '|' separates the columns because the texts hold commas, and the quotes keep the leading
	 * spaces of the admins line, which unquoted values lose to trimming.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', quoteCharacter = '"', value = { "/info|§eAvailable commands:",
			"/welcome|§eHelp command: §6/info", "/servername|§eServer name is §6Awesome gameserver",
			"/adress|§eYou're connected to §6join.minecraftserver.com", "/website|§eWebsite url is §6minecraftserver.com",
			"/location|§eServer located in §6New York, United States", "/owner|§eServer owners' name is §6Notch",
			"/admins|\"    §e- §6_jeb\"", "/credits|§ePlugin '§6BasicInfo§e' created by §6ExampleDev§e." })
	void commandAnswersAnOp(String command, String line) throws Exception {
		List<String> output = run("op bob", "bob " + command);
		// contains rather than equals, as commands such as /info print more than one line.
		assertTrue(output.contains("[bob] " + line), output::toString);
	}

	@Test
	void consoleIsTurnedAway() throws Exception {
		// A line that starts with / has no player, so it is sent from the console.
		assertEquals(List.of("[console] You need to be a player!"), run("/info"));
	}

	@Test
	void disableAtEndOfInput() throws Exception {
		run("join bob");
		assertEquals("[BasicInfo v1.0] Plugin disabled!", log.get(log.size() - 1));
	}

	@Test
	void disabledOptionAnswersBeforePermissionAndSilencesJoin() throws Exception {
		config("options:\n  enableOwner: false\n  showWelcomeMessage: false\n");
		// bob is never op: the join prints no welcome, /owner and /welcome say they are disabled
		// ahead of any permission check, and /servername and /info are refused.
		assertEquals(List.of("[bob] §eFunction is disabled!", "[bob] §eFunction is disabled!",
				"[bob] §eInsufficient permission!", "[bob] §eInsufficient permission!"),
				run("join bob", "bob /owner", "bob /welcome", "bob /servername", "bob /info"));
	}

	@Test
	void emptyListsSendOnlyTheAdminsHeader() throws Exception {
		config("values:\n  admins: []\n  welcomeMessage: []\n");
		// With both lists empty, the join and /welcome print nothing and /admins prints only its
		// header line.
		assertEquals(List.of("[bob] §eAdmin(s) of this server are "),
				run("op bob", "join bob", "bob /welcome", "bob /admins"));
	}
}
