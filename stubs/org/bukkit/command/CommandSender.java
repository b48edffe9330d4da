// Stand-in for the Bukkit API: the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
