// Stand-in for the Bukkit API: the members the plug-in calls.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
