// Stand-in for the Bukkit API: the members the plug-in calls, and init for the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File configFile;
	private Server server;
	private FileConfiguration config;

	public final void init(PluginDescriptionFile description, File dataFolder, Server server) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.server = server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				// Unlike Bukkit, no defaults come from the jar's own config.yml.
				config.load(configFile);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// A failed save throws here; Bukkit only logs it.
			throw new UncheckedIOException(e);
		}
	}
}
