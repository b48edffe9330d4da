/*
 * Runs as a Bukkit plugin that shows players configurable server details: on enable it writes the
 * default configuration and registers itself for join events, on each join it can send the welcome
 * text, and each chat command prints one configured value. All behaviour is driven by the
 * `options.*` switches and `values.*` strings of the plugin config, which `loadConfig` seeds and
 * every other method reads through `getConfig()`. `loadConfig` must run before events are
 * registered so the join handler always finds the defaulted keys.
 */
package me.ZenteMex.BasicInfo;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BasicInfo extends JavaPlugin implements CommandExecutor, Listener {
	
	/**
	 * Shared by `onEnable` and `onDisable`; every message goes through `logPrefix`.
	 */
	Logger log = Logger.getLogger("Minecraft");
	private String logPrefix;
	/**
	 * Seeds `values.welcomeMessage`; each entry becomes one chat line, with `&` colour codes and
	 * the brace placeholders resolved in `sendWelcomeMessage`.
	 */
	List<String> welcomeMessageDefaults = Arrays.asList("&eWelcome to &6{name}&e, &6{player}&e! You're connected to &6{adress}&e.", "&eThis server is located in &6{location}&e.", "&ePlease visit &6{website}&e or ask the owner &6{owner}&e for more information.", "&eHelp command: &6/info");		
	List<String> adminsDefaults = Arrays.asList("Notch", "_jeb", "Herobrine");
	
	/**
	 * Both replies carry their colour already, so the command branches send them without further
	 * formatting.
	 */
	private String functionDisabled = ChatColor.YELLOW + "Function is disabled!";
	private String noPermission = ChatColor.YELLOW + "Insufficient permission!";
	
	@Override
	public void onEnable() {
		
		// Built first because every later log line, including the one in `onDisable`, prepends it.
		logPrefix = "[" + getDescription().getFullName() + "] ";
		
		log.info(logPrefix + "Loading plugin..");
		
		// Load configuration
		loadConfig();
		
		// Register events
		getServer().getPluginManager().registerEvents(this, this);
		
		// Hey everyone, I'm alive!
		log.info(logPrefix + "Plugin enabled..");
		
		log.info(logPrefix + "Thanks for using BasicInfo!");
				
	}
	
	@Override
	public void onDisable() {
		
		// Say goodbye to the people
		log.info(logPrefix + "Plugin disabled!");
		
	}
	
	/**
	 * `copyDefaults(true)` makes `saveConfig` write any missing key into the file while keeping
	 * values already there. Because of that, reads of `values.*` and `options.*` fall back to the
	 * defaults below when the file lacks them.
	 */
	public void loadConfig() {
		
		// Create config
		getConfig().options().copyDefaults(true);
		// Keeps the header text in the saved file across saves.
		getConfig().options().copyHeader(true);
		getConfig().options().header("Please visit BukkitDev plugin profile to learn how to configure!");
		
		// Make default values
		getConfig().addDefault("options.showWelcomeMessage", true);
		getConfig().addDefault("options.enableName", true);
		getConfig().addDefault("options.enableAdress", true);
		getConfig().addDefault("options.enableWebsite", true);
		getConfig().addDefault("options.enableLocation", true);
		getConfig().addDefault("options.enableOwner", true);
		getConfig().addDefault("options.enableAdmins", true);
		
		// Stored as a list so each message line can be edited separately; `getStringList` reads it
		// back.
		getConfig().addDefault("values.welcomeMessage", this.welcomeMessageDefaults);
		getConfig().addDefault("values.name", "Awesome gameserver");
		getConfig().addDefault("values.adress", "join.minecraftserver.com");
		getConfig().addDefault("values.website", "minecraftserver.com");
		getConfig().addDefault("values.serverLocation", "New York, United States");
		getConfig().addDefault("values.owner", "Notch"); // This can be the owner or just a owners name
		getConfig().addDefault("values.admins", this.adminsDefaults);
		
		// Save config
		saveConfig();
		
	}
	
	/**
	 * Turns `&` plus one lowercase hex digit into the section sign colour prefix. For example,
	 * `"&eHi &6X"` becomes `"§eHi §6X"`. Any other character after `&`, including uppercase
	 * letters, is left as typed.
	 */
	public String replaceColors(String string) {
		
		// This method will enable color codes with '&' chars
		return string.replaceAll("&([a-f0-9])", "\u00A7$1");
		
	}

	/**
	 * Each configured line is sent as one message in list order; an empty list sends nothing.
	 */
	public void sendWelcomeMessage(Player p) {
		
		// Get the name
		String playerName = p.getName();

		// Placeholders are replaced before colours are converted, so `&` codes inside substituted
		// config values such as the server name are also coloured.
		for(String s : getConfig().getStringList("values.welcomeMessage")) {
			
			// Send it to the player
			p.sendMessage(replaceColors(s
					.replace("{player}", playerName)
					.replace("{name}", getConfig().getString("values.name"))
					.replace("{adress}", getConfig().getString("values.adress"))
					.replace("{website}", getConfig().getString("values.website"))
					.replace("{location}", getConfig().getString("values.serverLocation"))
					.replace("{owner}", getConfig().getString("values.owner"))));
		
		}
		
	}
	
	/**
	 * `HIGHEST` makes this handler run after lower-priority join listeners.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		// The flag is read at every join, so the switch in the loaded config takes effect without
		// re-registering.
		if(!getConfig().getBoolean("options.showWelcomeMessage")) return;
		
		sendWelcomeMessage(event.getPlayer());
		
	}
	
	/**
	 * Dispatches on the registered command name rather than the typed label, so aliases reach the
	 * same branch. Every handled branch returns true, even on refusal, so Bukkit prints no usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
		// Console and other non-player senders are turned away before any command is matched,
		// including `info` and `credits`.
		if(!(sender instanceof Player)) {
			
			sender.sendMessage("You need to be a player!");
			return true;
		}
		
		Player player = (Player) sender;

		// Lists the other commands; it has a permission check but no `options` switch.
		if (cmd.getName().equalsIgnoreCase("info")){
			
			if(!player.hasPermission("basicinfo.info")) {
				
				player.sendMessage(noPermission);
				return true;
			}

			player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
			player.sendMessage(ChatColor.YELLOW + "Available commands:");
			player.sendMessage(ChatColor.GOLD + "/welcome" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/servername" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/adress" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/website" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/location" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/owner" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/admins" + ChatColor.YELLOW + ", " + ChatColor.GOLD + "/credits");
			player.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
			return true;
		}else if (cmd.getName().equalsIgnoreCase("welcome")){
			
			// In this and the following branches the option switch is checked before the
			// permission, so a disabled function reports "disabled" even to players lacking the
			// permission.
			if(!getConfig().getBoolean("options.showWelcomeMessage")) {
				
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.welcome")) {
				
				player.sendMessage(noPermission);
				return true;
			}

			// Reuses the join path, so the output matches what players see on joining.
			sendWelcomeMessage(player);
			
			return true;
		}else if (cmd.getName().equalsIgnoreCase("servername")){
			
			if(!getConfig().getBoolean("options.enableName")){
			
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.servername")){
				
				player.sendMessage(noPermission);
				return true;
			}
			
			player.sendMessage(ChatColor.YELLOW + "Server name is " + ChatColor.GOLD + getConfig().getString("values.name"));
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("adress")){
		
			if(!getConfig().getBoolean("options.enableAdress")){
				
				player.sendMessage(functionDisabled);
				return true;
			}

			if(!player.hasPermission("basicinfo.adress")) {
				
				player.sendMessage(noPermission);
				return true;
			}
			
			player.sendMessage(ChatColor.YELLOW + "You're connected to " + ChatColor.GOLD + getConfig().getString("values.adress"));
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("website")){
			
			if(!getConfig().getBoolean("options.enableWebsite")) {
				
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.website")) {
				
				player.sendMessage(noPermission);
				return true;
			}
			
			player.sendMessage(ChatColor.YELLOW + "Website url is " + ChatColor.GOLD + getConfig().getString("values.website"));
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("location")){
			
			if(!getConfig().getBoolean("options.enableLocation")) {
				
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.location")) {
				
				player.sendMessage(noPermission);
				return true;
			}
			
			player.sendMessage(ChatColor.YELLOW + "Server located in " + ChatColor.GOLD + getConfig().getString("values.serverLocation"));
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("owner")){
			
			if(!getConfig().getBoolean("options.enableOwner")) {
				
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.owner")) {
				
				player.sendMessage(noPermission);
				return true;
			}
					
			player.sendMessage(ChatColor.YELLOW + "Server owners' name is " + ChatColor.GOLD + getConfig().getString("values.owner"));
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("admins")) {
			
			if(!getConfig().getBoolean("options.enableAdmins")) {
				
				player.sendMessage(functionDisabled);
				return true;
			}
			
			if(!player.hasPermission("basicinfo.admins")) {
				
				player.sendMessage(noPermission);
				return true;
			}
			
			player.sendMessage(ChatColor.YELLOW + "Admin(s) of this server are ");
			// One indented line per configured name; an empty list leaves only the header line.
			for(String admin : getConfig().getStringList("values.admins")) {
				
				player.sendMessage("    " + ChatColor.YELLOW + "- " + ChatColor.GOLD + admin);
			}
			return true;
			
		}else if(cmd.getName().equalsIgnoreCase("credits")) {
			
			// The only branch with neither a permission check nor an option switch.
			player.sendMessage(ChatColor.YELLOW + "Plugin '" + ChatColor.GOLD + "BasicInfo" + ChatColor.YELLOW + "' created by " + ChatColor.GOLD + "ExampleDev" + ChatColor.YELLOW + ".");
			player.sendMessage(ChatColor.YELLOW + "Visit " + ChatColor.GOLD + "http://dev.bukkit.org/bukkit-plugins/basicinfo" + ChatColor.YELLOW + " for more information!");
			return true;
		}
		
		
		// Reached only for a command name matched by none of the branches; false lets Bukkit show
		// that command's usage.
		return false; 
	}

}
