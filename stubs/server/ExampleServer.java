// Example server: a stand-in for a Minecraft server. It loads the plug-in that plugin.yml names, enables it, takes
// console lines until the input ends (join NAME, op NAME, NAME /command args, /command args) and then disables it.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Set<String> ops = new HashSet<>();
	private final PrintStream out;
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	public ExampleServer(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		description = new PluginDescriptionFile(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()), this);
		plugin.onEnable();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Handles each console line until the input ends, then disables the plug-in. */
	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words.length == 2 && words[0].equals("join")) {
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			} else if (words.length == 2 && words[0].equals("op")) {
				ops.add(words[1]);
			} else if (!words[0].isEmpty()) {
				int at = words[0].startsWith("/") ? 0 : 1;
				CommandSender sender = at == 0 ? message -> out.println("[console] " + message) : player(words[0]);
				String label = at < words.length && words[at].startsWith("/") ? words[at].substring(1) : "";
				// Only names listed under commands match, lower-cased; plugin.yml aliases are not
				// looked up as Bukkit does.
				String name = label.toLowerCase();
				// The executor's result is ignored, where Bukkit sends the usage text when it
				// returns false.
				if (description.getCommands().containsKey(name)) {
					((CommandExecutor) plugin).onCommand(sender, new Command(name), label,
							Arrays.copyOfRange(words, at + 1, words.length));
				} else {
					out.println("Unknown command");
				}
			}
		}
		plugin.onDisable();
	}

	private Player player(String name) {
		return new Player() {
			public String getName() {
				return name;
			}

			public boolean hasPermission(String permission) {
				// The permission name is ignored and only ops pass, where Bukkit checks the
				// permission itself.
				return ops.contains(name);
			}

			public void sendMessage(String message) {
				out.println("[" + name + "] " + message);
			}
		};
	}

	public static void main(String[] args) throws Exception {
		new ExampleServer(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}
